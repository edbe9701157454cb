/*
 * Last step of registration: takes the phone number and SMS code passed from InputCodeActivity and
 * lets the user set a password. Each text change re-reads the trimmed password and switches the
 * button between highlighted and grey. The button sends phone, code and password to
 * UserEngine.register; on success this screen, InputCodeActivity and RegisterActivity close and
 * password login opens. The agreement link opens a WebViewActivity.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

/**
 * 输入密码
 */
public class InputUserNameActivity extends BaseActivity {
    @BindView(R.id.etPwd)
    PwdEditTextView etPwd;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;
    /**
     * phone and code come from extras; pwd is refreshed only by changeBtn, so register sends the
     * text as of the last edit.
     */
    private String phone, code, pwd;

    @Override
    protected void init(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        etPwd.requestFocus();
    }

    @Override
    public void setListener() {
        // Every edit ends in changeBtn, which keeps pwd and the button style in step with the
        // field.
        etPwd.setAttrs("请输入密码", 20, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeBtn();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_username_pwd;
    }

    @OnClick({R.id.btnGetCode, R.id.tvAgreement})
    public void onViewClicked(View view) {
        // Taps that isFastClick flags are dropped, on top of the binding's own debounce.
        if (ViewClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btnGetCode:
                register();
                break;
            case R.id.tvAgreement:
                // WebViewActivity reads the page title and address from the "web_title" and
                // "web_url" extras.
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getString(R.string.mm_agreement));
                bundle.putString("web_url", "https://backend.example/meow-interface/html/agreement.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
        }
    }

    private void changeBtn() {
        // Trimming means a password of only spaces counts as empty and leaves the button grey.
        pwd = etPwd.getText().trim();
        if (!TextUtils.isEmpty(pwd)) {
            btnGetCode.changeHighLightBg();
        } else {
            btnGetCode.changeGrayBg();
        }
    }

    private void register() {
        UserEngine.register(phone, code, pwd)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("注册成功，请直接登录");
                        // Closing the earlier registration screens first leaves password login as
                        // the next screen, not the code or register pages.
                        finish();
                        ActivityUtils.finishActivity(InputCodeActivity.class);
                        ActivityUtils.finishActivity(RegisterActivity.class);
                        ActivityUtils.startActivity(PwdLoginActivity.class);
                    }
                });
    }
}
