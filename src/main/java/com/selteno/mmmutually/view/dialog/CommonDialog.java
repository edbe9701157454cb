/*
 * Works as a fluent builder: builder() loads dialog_common, sizes the window and binds the four
 * text views, and each setter returns this so calls can chain. Both button setters pass through
 * setButton, which sets the label and wraps the caller's listener so the dialog is dismissed
 * afterwards. The colour overloads first call the plain setter and then restyle the same view, so
 * they keep its label and listener.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Title, message and two buttons. builder() must run before any setter, because every setter uses
 * views that builder() binds. Either button closes the dialog after its listener has run.
 */
public class CommonDialog extends Dialog {
    private TextView tvTitle, tvMsg, tvLeft, tvRight;

    public CommonDialog(Context context) {
        // The style decides the window theme and the animation the dialog uses to appear.
        super(context, R.style.MMTheme_AnimScaleDialog);
    }

    public CommonDialog builder() {
        setContentView(R.layout.dialog_common);
        if (getWindow() != null) {
            // The window size is set after setContentView, so the dialog fills the screen width
            // and is only as tall as its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        QMUILinearLayout llBg = findViewById(R.id.llBg);
        // Rounds the background container by 12 dp.
        llBg.setRadius(SizeUtils.dp2px(12));

        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        return this;
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog hideTitle() {
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    // 取消按钮
    public CommonDialog setLeftBtn(String text, final View.OnClickListener listener) {
        // A null or empty text falls back to a fixed default label, so the button never shows as
        // blank.
        setButton(tvLeft, TextUtils.isEmpty(text) ? "取消" : text, listener);
        return this;
    }

    public CommonDialog setLeftBtn(String text, int color, final View.OnClickListener listener) {
        setLeftBtn(text, listener);
        // color is a colour resource id resolved through ContextCompat, not an ARGB value.
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    // 确定按钮
    public CommonDialog setRightBtn(String text, final View.OnClickListener listener) {
        // The same fallback as the left button applies, with this button's own default label.
        setButton(tvRight, TextUtils.isEmpty(text) ? "确定" : text, listener);
        return this;
    }

    public CommonDialog setRightBtn(String text, int color, int bgColor, final View.OnClickListener listener) {
        setRightBtn(text, listener);
        tvRight.setTextColor(ContextCompat.getColor(getContext(), color));
        // bgColor is also a resource id, and it replaces the button's background with a flat
        // colour.
        tvRight.setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
        return this;
    }

    /**
     * The listener may be null; the button then only closes the dialog.
     */
    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Runs after the caller's listener, so the listener still sees an open dialog.
            dismiss();
        });
    }
}
