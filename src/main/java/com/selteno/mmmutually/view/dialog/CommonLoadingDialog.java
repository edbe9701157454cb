/*
 * Wraps a QMUI loading tip dialog behind the ILoadingView interface, so callers can show, query
 * and dismiss a spinner with a message. Constructors without a message use a default loading text,
 * and those without a flag allow an outside tap to close it.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selteno.mmmutually.http.ILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class CommonLoadingDialog implements ILoadingView {

    private QMUITipDialog dialog;

    public CommonLoadingDialog(@NonNull Context context) {
        this(context, "正在加载", true);
    }

    public CommonLoadingDialog(@NonNull Context context, boolean cancelable) {
        this(context, "正在加载", cancelable);
    }

    public CommonLoadingDialog(@NonNull Context context, @Nullable String message) {
        this(context, message, true);
    }

    public CommonLoadingDialog(@NonNull Context context, @Nullable String message, boolean cancelable) {
        this.dialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message).create();
        // The flag only controls outside taps; it is not passed to setCancelable.
        this.dialog.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    @Override
    public void show() {
        this.dialog.show();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when the dialog's context is an activity that is finishing or has
        // no window, so a dialog on a closing screen is left alone.
        Context context = this.dialog.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }

            if (activity.getWindow() == null) {
                return;
            }
        }

        this.dialog.dismiss();
    }

    @Nullable
    public QMUITipDialog getDialog() {
        return this.dialog;
    }
}
