/*
 * Bottom payment sheet showing the amount on the pay button and letting the user switch between
 * two pay methods. Tapping a method row updates payType and swaps the two check icons. Pay reports
 * payType to SelectPayTypeListener. Cancel dismisses.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.SelectPayTypeListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SelectPayDialog extends Dialog {

    /**
     * Inserted unchanged into the pay button text, so the caller supplies it already formatted.
     */
    private String money;
    //默认支付宝支付
    private int payType = 2;

    private ImageView ivAliPay;
    private ImageView ivWxPay;

    private SelectPayTypeListener listener;

    public SelectPayDialog(@NonNull Context context, String money, SelectPayTypeListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.money = money;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pay);
        init();
    }

    protected void init() {
        if (getWindow() != null) {
            // Fixed height of 221dp, full screen width, anchored at the bottom.
            getWindow().setLayout(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(221));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        TextView tvCancel = findViewById(R.id.tvCancel);
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        QMUIRoundButton btnPay = findViewById(R.id.btnPay);
        LinearLayout llAliPay = findViewById(R.id.llAliPay);
        LinearLayout llWxPay = findViewById(R.id.llWxPay);
        ivAliPay = findViewById(R.id.ivAliPay);
        ivWxPay = findViewById(R.id.ivWxPay);

        // Rounds the sheet by 23dp with the bottom side's radius hidden, so only the top corners
        // look rounded.
        llBg.setRadius(SizeUtils.dp2px(23), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);

        // Rows set payType to 2 (the default, per the field comment) or 1. The icons in the layout
        // are not set here, so they show whatever the layout starts with until a row is tapped.
        llAliPay.setOnClickListener(v -> {
            payType = 2;
            ivAliPay.setBackgroundResource(R.mipmap.icon_pay_dialog_select);
            ivWxPay.setBackgroundResource(R.mipmap.icon_pay_dialog_nor);
        });
        llWxPay.setOnClickListener(v -> {
            payType = 1;
            ivAliPay.setBackgroundResource(R.mipmap.icon_pay_dialog_nor);
            ivWxPay.setBackgroundResource(R.mipmap.icon_pay_dialog_select);
        });
        tvCancel.setOnClickListener(v -> dismiss());
        btnPay.setText(String.format("支付%s元", money));
        // Pay only reports payType and does not dismiss, so the caller decides when to close the
        // sheet. With a null listener, the button does nothing.
        btnPay.setOnClickListener(v -> {
            if (listener != null) {
                listener.getPayType(payType);
            }
        });
    }

}
