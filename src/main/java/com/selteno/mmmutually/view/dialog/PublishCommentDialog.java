/*
 * Bottom-anchored comment input that opens with the soft keyboard and hands the trimmed text to an
 * InputCommentListener. The hint comes from the constructor and falls back to a default prompt.
 * Send blocks empty input. dismiss is overridden so the keyboard is hidden whenever the dialog
 * closes.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.InputCommentListener;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public class PublishCommentDialog extends Dialog {

    //评论内容
    private AppCompatEditText etComment;
    //提示字段
    private String hint;
    private InputCommentListener listener;


    public PublishCommentDialog(@NonNull Context context, String hint, InputCommentListener listener) {
        super(context, R.style.MMTheme_AnimSlideKeyboardDialog);
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish_comment);
        if (getWindow() != null) {
            // Full screen width.
            getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        etComment = findViewById(R.id.etComment);
        // Both null and "" fall back to the default prompt, which is the same text as the
        // empty-input toast.
        if (TextUtils.isEmpty(hint)) {
            etComment.setHint("请输入评论内容");
        } else {
            etComment.setHint(hint);
        }
        // Requests the keyboard as soon as the view exists, so the user can type right away
        // without tapping the field.
        QMUIKeyboardHelper.showKeyboard(etComment, false);
        TextView tvSend = findViewById(R.id.tvSend);
        tvSend.setOnClickListener(v -> {
            String content = etComment.getText().toString().trim();
            // Because of trim(), input made only of spaces counts as empty: a toast is shown and
            // the dialog stays open.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入评论内容");
                return;
            }
            // With a null listener, Send does nothing and the dialog stays open, since dismiss is
            // called only after a successful hand-off.
            if (listener != null) {
                listener.sendComment(content);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away, so it is not left open over the screen
        // underneath.
        QMUIKeyboardHelper.hideKeyboard(etComment);
        super.dismiss();
    }
}
