/*
 * Second step of password recovery. It shows the phone number from the phone extra, takes a new
 * password, and sends both through UserEngine.forgetPassword. The password watcher set in
 * setListener drives changeBtn, which caches the text in pwd and toggles the button. On success it
 * shows a toast and finishes this screen, InputCodeActivity and ForgetPwdStepOneActivity.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

/**
 * @Description: 忘记密码-第二步
 */
public class ForgetPwdStepSecondActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.etPwd)
    PwdEditTextView etPwd;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;

    /**
     * phone is fixed from the intent in init. pwd changes only in changeBtn, so it holds the
     * password as of the last edit and is null until the field is first edited.
     */
    private String phone, pwd;

    @Override
    protected void init(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone, false);
        etPhone.setTextColor(ContextCompat.getColor(getContext(), R.color.color_464B51));
        etPwd.requestFocus();
    }

    @Override
    public void setListener() {
        // Every edit reruns changeBtn, which keeps pwd in step with what the field shows.
        etPwd.setAttrs("请输入密码", 20, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtn();
            }
        });
    }

    @OnClick({R.id.btnGetCode})
    public void onViewClicked() {
        UserEngine.forgetPassword(phone, pwd).
                compose(bindToLifecycle()).
                subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("修改成功");
                        finish();
                        // Finishes the earlier recovery steps by class through ActivityUtils, so
                        // none of the flow's screens remain open.
                        ActivityUtils.finishActivity(InputCodeActivity.class);
                        ActivityUtils.finishActivity(ForgetPwdStepOneActivity.class);
                    }
                });
    }

    private void changeBtn() {
        pwd = etPwd.getText();
        // Any non-empty password, even a single character, highlights the button, and clearing the
        // field grays it again.
        if (!TextUtils.isEmpty(pwd)) {
            btnGetCode.changeHighLightBg();
        } else {
            btnGetCode.changeGrayBg();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd_step_two;
    }
}
