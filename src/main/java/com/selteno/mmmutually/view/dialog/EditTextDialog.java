/*
 * Shows a centered prompt with a title and a single text field. The left button always closes it,
 * and the right button hands the trimmed input to an EtDialogListener. Callers construct the
 * dialog, call builder() to inflate the layout and bind the views, chain the setters, then show
 * it. Every setter dereferences a view field that builder() assigns, so builder() has to come
 * first.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.EtDialogListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class EditTextDialog extends Dialog {
    private TextView tvTitle, tvMsg, tvLeft, tvRight;
    private EditText etContent;

    // 基础dialog
    public EditTextDialog(Context context) {
        super(context, R.style.MMTheme_AnimScaleDialog);
    }

    /**
     * Inflates the layout here rather than in onCreate, so the views exist for chained setters
     * before show() is called.
     */
    public EditTextDialog builder() {
        setContentView(R.layout.dialog_common_edit);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        QMUILinearLayout llBg = findViewById(R.id.llBg);
        llBg.setRadius(SizeUtils.dp2px(12));

        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        etContent = findViewById(R.id.etContent);

        // The shared layout carries both a message line and an input field; this dialog hides the
        // message and shows the field.
        tvMsg.setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);

        return this;
    }

    public EditTextDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public EditTextDialog hideTitle() {
        tvTitle.setVisibility(View.GONE);
        return this;
    }

    public EditTextDialog setEtHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public EditTextDialog setInputType(int inputType) {
        etContent.setInputType(inputType);
        return this;
    }

    // 取消按钮
    public EditTextDialog setLeftBtn(String text, final View.OnClickListener listener) {
        // A null or empty label falls back to the fixed default text.
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setText(text);
        } else {
            tvLeft.setText("取消");
        }
        // The listener runs before dismissal, and the dialog closes whether or not a listener was
        // given.
        tvLeft.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    // 取消按钮
    public EditTextDialog setLeftBtn(String text, int color, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            tvLeft.setText(text);
        } else {
            tvLeft.setText("取消");
        }
        // color is a color resource id resolved through the context, not a packed ARGB value.
        tvLeft.setTextColor(ContextCompat.getColor(getContext(), color));
        tvLeft.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    // 确定按钮
    public EditTextDialog setRightBtn(String text, final EtDialogListener listener) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setText(text);
        } else {
            tvRight.setText("确定");
        }
        tvRight.setOnClickListener(v -> {
            // Input is trimmed first, so text made only of spaces counts as empty.
            String s = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                // On empty input the field's hint is shown as a toast and the dialog stays open,
                // so the hint doubles as the error message.
                ToastUtils.showShort(etContent.getHint().toString());
            } else {
                if (listener != null) {
                    listener.getContent(s);
                }
                // Only non-empty input reaches the listener and closes the dialog.
                dismiss();
            }
        });
        return this;
    }

    // 确定按钮
    public EditTextDialog setRightBtn(String text, int color, final EtDialogListener listener) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setText(text);
        } else {
            tvRight.setText("确定");
        }
        tvRight.setTextColor(ContextCompat.getColor(getContext(), color));
        tvRight.setOnClickListener(v -> {
            String s = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showShort(etContent.getHint().toString());
            } else {
                if (listener != null) {
                    listener.getContent(s);
                }
                dismiss();
            }
        });
        return this;
    }
}
