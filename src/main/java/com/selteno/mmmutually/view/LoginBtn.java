/*
 * Button with two looks tied to its enabled state. Every constructor starts it disabled and gray.
 * Callers switch between the gray, disabled look and the highlighted, enabled look with the two
 * change methods.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.layout.QMUIButton;

public class LoginBtn extends QMUIButton {
    public LoginBtn(Context context) {
        super(context);
        changeGrayBg();
    }

    public LoginBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeGrayBg();
    }

    public LoginBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeGrayBg();
    }

    public void changeGrayBg() {
        setEnabled(false);
        setBackgroundResource(R.drawable.shape_btn_login_gray);
        setTextColor(ContextCompat.getColor(getContext(), R.color.color_bbbbbb));
        // Both states use a 23dp corner radius; only the highlighted state also gets a 4dp shadow
        // in the pink shadow color.
        setRadiusAndShadow(SizeUtils.dp2px(23), 0, 1);
    }

    public void changeHighLightBg() {
        setEnabled(true);
        setBackgroundResource(R.drawable.shape_btn_login_highlight);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setRadiusAndShadow(SizeUtils.dp2px(23), 0, SizeUtils.dp2px(4), ContextCompat.getColor(getContext(),R.color.color_ffa9b6), 1);
    }

}
