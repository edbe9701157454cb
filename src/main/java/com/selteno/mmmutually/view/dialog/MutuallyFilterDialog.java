/*
 * Presents a right-side filter panel with two toggle chips and a minimum and maximum price, and
 * returns the choice through MutuallyFilterListener. onCreate makes the window translucent, sizes
 * it to 82% of screen width and full height, and binds the views. initView() then adds one
 * CheckBox per sexArray entry to flSex and wires reset and confirm. Both handlers find the chips
 * by child index in flSex, so the CheckBoxes have to be its first children, in sexArray order.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.MutuallyFilterListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class MutuallyFilterDialog extends Dialog {

    // 空 全部，1 男，2 女
    private static final String[] sexArray = {"弟弟", "妹妹"};

    private QMUIFloatLayout flSex;

    private MutuallyFilterListener listener;

    private AppCompatEditText etMinPrice;
    private AppCompatEditText etMaxPrice;
    private QMUIAlphaButton   btnReset;
    private QMUIAlphaButton   btnSure;


    public MutuallyFilterDialog(Context context, MutuallyFilterListener listener) {
        super(context, R.style.MMTheme_AnimSlideRightToLeftDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mutually_filter);

        Window window = getWindow();
        if (window != null) {
            QMUIStatusBarHelper.translucent(window);
            // A 1080px-wide screen, for example, gives a panel 885px wide, since 1080 * 0.82 =
            // 885.6 is truncated.
            window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.82), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.END);
        }

        flSex = findViewById(R.id.flSex);
        etMinPrice = findViewById(R.id.etMinPrice);
        etMaxPrice = findViewById(R.id.etMaxPrice);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);

        initView();
    }

    private void initView() {
        for (String s : sexArray) {
            CheckBox checkBox = getCheckBox(s);
            flSex.addView(checkBox);
        }

        btnReset.setOnClickListener(v -> {
            // Reset clears the chips and both price fields but leaves the panel open.
            for (int i = 0; i < sexArray.length; i++) {
                ((CheckBox)flSex.getChildAt(i)).setChecked(false);
            }
            etMinPrice.setText("");
            etMaxPrice.setText("");
        });

        btnSure.setOnClickListener(v -> {
            CheckBox cbOne = (CheckBox) flSex.getChildAt(0);
            CheckBox cbTwo = (CheckBox) flSex.getChildAt(1);

            // Both or neither chip checked gives "" (no limit); only the first gives "1"; only the
            // second gives "2".
            String sexLimit = "";
            if (cbOne.isChecked() && !cbTwo.isChecked()) {
                sexLimit = "1";
            } else if (!cbOne.isChecked() && cbTwo.isChecked()) {
                sexLimit = "2";
            }

            String minRmb = etMinPrice.getText().toString().trim();
            String maxRmb = etMaxPrice.getText().toString().trim();

            // The range is checked only when both bounds are entered: min 100 with max 50 shows a
            // toast and keeps the panel open.
            if (!TextUtils.isEmpty(minRmb) && !TextUtils.isEmpty(maxRmb)) {
                long min = Long.parseLong(minRmb);
                long max = Long.parseLong(maxRmb);
                if (max < min) {
                    ToastUtils.showShort("最高价不能低于最低价");
                    return;
                }
            }
            // Missing bounds are widened to 0 and Integer.MAX_VALUE, so the listener always
            // receives two non-empty bounds.
            if (TextUtils.isEmpty(minRmb)) {
                minRmb = "0";
            }
            if (TextUtils.isEmpty(maxRmb)) {
                maxRmb = "2147483647";
            }

            if (listener != null) {
                listener.getFilter(sexLimit, minRmb, maxRmb);
            }
            dismiss();
        });
    }

    private CheckBox getCheckBox(String text) {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setHeight(SizeUtils.dp2px(30));
        checkBox.setWidth(SizeUtils.dp2px(80));
        checkBox.setBackgroundResource(R.drawable.selector_dialog_mutually_filter_cb);
        checkBox.setTextSize(14);
        checkBox.setText(text);
        checkBox.setGravity(Gravity.CENTER);
        // With the check mark removed, the background selector and the color state list alone show
        // the checked state.
        checkBox.setButtonDrawable(null);
        checkBox.setTextColor(getContext().getResources()
                .getColorStateList(R.color.mutually_filter_dialog_cb_select));

        return checkBox;
    }
}
