/*
 * Shows a centered, full-width informational card from view_no_get_code with rounded corners; its
 * close button just dismisses it.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class NoGetCodeDialog extends Dialog {
    public NoGetCodeDialog(Context context) {
        super(context, R.style.MMTheme_AnimScaleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_no_get_code);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        QMUIRoundButton btnClose = findViewById(R.id.btnClose);
        QMUILinearLayout llParent = findViewById(R.id.llParent);
        // The 6dp radius is set in code on the QMUILinearLayout and converted to pixels for the
        // screen density.
        llParent.setRadius(SizeUtils.dp2px(6));

        // Closing has no callback; dismissing is the only action the dialog offers.
        btnClose.setOnClickListener(v -> dismiss());
    }
}
