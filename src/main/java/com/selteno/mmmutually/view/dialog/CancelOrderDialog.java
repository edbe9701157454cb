/*
 * Bottom dialog that asks the user to pick a cancellation reason from radio buttons and hands the
 * chosen text to an OrderCancelListener. The radio listener keeps the latest choice in reason, and
 * the commit button reads it, so nothing reaches the listener until an option has been checked.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.OrderCancelListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CancelOrderDialog extends Dialog {

    private String reason;
    private OrderCancelListener listener;

    public CancelOrderDialog(@NonNull Context context, OrderCancelListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        if (getWindow() != null) {
            // Full width, a fixed 315 dp high, and pinned to the bottom of the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(315));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        // 底边不显示圆角
        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);
        findViewById(R.id.ivBtnClose).setOnClickListener(v -> dismiss());
        RadioGroup rgCancel = findViewById(R.id.rgCancel);
        rgCancel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a fixed reason text that is passed on unchanged. Any id
                // outside the four cases, such as a cleared group, leaves the previous reason in
                // place.
                switch (checkedId) {
                    case R.id.rbReason1:
                        reason = "不想要了";
                        break;
                    case R.id.rbReason2:
                        reason = "临时有事需取消";
                        break;
                    case R.id.rbReason3:
                        reason = "尝试性操作";
                        break;
                    case R.id.rbReason4:
                        reason = "其它";
                        break;
                }
            }
        });
        QMUIRoundButton btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(v -> {
            // reason stays null until a radio is checked, so an untouched form shows a prompt
            // toast and stays open.
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请选择取消原因");
                return;
            }
            // The dialog closes only after the listener has received the reason; with no listener,
            // the tap does nothing more.
            if (listener != null) {
                listener.getReason(reason);
                dismiss();
            }
        });
    }
}
