/*
 * First step of password recovery. The user enters a phone number, and the button is highlighted
 * only for an 11-character input. A tap requests a verification code through UserEngine.getCode
 * with type "3". On success it opens InputCodeActivity with the phone and the same type "3".
 * ForgetPwdStepSecondActivity later closes this screen by class once the reset succeeds.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

/**
 * @Description: 忘记密码-第一步
 */
public class ForgetPwdStepOneActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;

    @Override
    protected void init(Bundle savedInstanceState) {
        etPhone.setAttrs("请输入手机号", 2, 11, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the clear icon and grays the button. Otherwise the clear icon
                // shows, and only exactly 11 characters highlight the button, so 10 stays gray.
                String str = etPhone.getText();
                if (TextUtils.isEmpty(str)) {
                    etPhone.hideIvClear();
                    btnGetCode.changeGrayBg();
                } else {
                    etPhone.showIvClear();
                    if (str.length() != 11) {
                        btnGetCode.changeGrayBg();
                    } else {
                        btnGetCode.changeHighLightBg();
                    }
                }
            }
        });
    }

    @OnClick({R.id.btnGetCode})
    public void onViewClicked() {
        // Type "3" matches the value passed on to InputCodeActivity, and the two trailing
        // arguments are null in this flow. The request is bound to the activity lifecycle, and the
        // observer is handed a loading dialog.
        UserEngine.getCode(etPhone.getText(), "3", null, null).
                compose(bindToLifecycle()).
                subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String s) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", etPhone.getText());
                        bundle.putString("type", "3");
                        ActivityUtils.startActivity(bundle, InputCodeActivity.class);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_step_one;
    }
}
