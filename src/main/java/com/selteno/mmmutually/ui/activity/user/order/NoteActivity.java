/*
 * Lets the user type a note and returns it to the calling screen. The title bar's done action
 * accepts only non-empty trimmed text, puts it in the "note" extra with RESULT_OK and finishes; a
 * caller that started this screen for a result reads it back from that extra.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.view.TitleLayout;

public class NoteActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.etNote)
    AppCompatEditText etNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // On empty input the field's hint text is shown as the toast, so the message follows
        // whatever hint the layout sets.
        titleLayout.setRightTv("完成", v -> {
            String note = etNote.getText().toString().trim();
            if (TextUtils.isEmpty(note)) {
                ToastUtils.showShort(etNote.getHint().toString());
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("note",note);
            setResult(RESULT_OK,intent);
            finish();

        });
    }


}
