/*
 * Lets the user set a new password by entering it twice. After each edit in either field,
 * changeBtn recomputes the submit button's look from both entries. Submitting sends both values to
 * UserEngine.updatePassword while a loading dialog is shown. On success this screen and
 * InputCodeNeedLoginActivity are finished, and ChangePwdSuccessActivity is opened.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.etPwd)
    PwdEditTextView etPwd;
    @BindView(R.id.etPwdSecond)
    PwdEditTextView etPwdSecond;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        etPwd.setAttrs("请输入密码", 20, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged reacts, so the button state is recomputed once for each
                // edit.
                changeBtn();
            }
        });
        etPwdSecond.setAttrs("请确认密码", 20, new TextWatcher() {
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

    private void changeBtn() {
        String pwd = etPwd.getText();
        String pwdSecond = etPwdSecond.getText();
        // "abc" and "abc" highlight the button. "abc" and "abd", or either field empty, gray it.
        // The comparison is exact and case-sensitive.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdSecond) || !TextUtils.equals(pwd, pwdSecond)){
            btnGetCode.changeGrayBg();
        } else {
            btnGetCode.changeHighLightBg();
        }
    }

    @OnClick(R.id.btnGetCode)
    public void onViewClicked() {
        UserEngine.updatePassword(etPwd.getText(), etPwdSecond.getText())
                .compose(this.bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String s) {
                        ToastUtils.showShort("密码修改成功");
                        // Finishing this screen and every InputCodeNeedLoginActivity before
                        // opening the success screen leaves neither of them below it in the stack.
                        finish();
                        ActivityUtils.finishActivity(InputCodeNeedLoginActivity.class);
                        ActivityUtils.startActivity(ChangePwdSuccessActivity.class);
                    }
                });
    }
}
