/*
 * Runs password login. Text watchers on the phone and password fields call changeBtn, which caches
 * both values in fields and tints the login button. A click on that button calls login, which
 * sends the cached values. On success it stores the token, closes LoginActivity if present, starts
 * or notifies MainActivity, registers the phone as the push alias and closes itself. The other
 * links close this screen, open the password reset flow or show the agreement page.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.MainActivity;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import org.greenrobot.eventbus.EventBus;

public class PwdLoginActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.etPwd)
    PwdEditTextView etPwd;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;
    @BindView(R.id.tvCodeLogin)
    TextView tvCodeLogin;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    /**
     * Written by changeBtn on every text change and read by login, so login sends the values from
     * the last edit. Both stay null if neither field has been edited.
     */
    private String phone, pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Enlarges the hit areas of the two small text links.
        QMUIViewHelper.expendTouchArea(tvCodeLogin, 20);
        QMUIViewHelper.expendTouchArea(tvForgetPwd, 20);
    }

    @Override
    public void setListener() {
        // Shows the clear icon only while the phone field has text, and re-checks the button after
        // each edit.
        etPhone.setAttrs("请输入手机号", 2, 11, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etPhone.getText())) {
                    etPhone.hideIvClear();
                } else {
                    etPhone.showIvClear();
                }
                changeBtn();
            }
        });
        // Any password edit also re-checks the button.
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

    @OnClick({R.id.btnGetCode, R.id.tvCodeLogin, R.id.tvForgetPwd, R.id.tvAgreement})
    public void onViewClicked(View view) {
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnGetCode:
                login();
                break;
            case R.id.tvCodeLogin:
                // Closes this screen, returning to whatever started it, such as the code login
                // screen.
                finish();
                break;
            case R.id.tvForgetPwd:
                ActivityUtils.startActivity(ForgetPwdStepOneActivity.class);
                break;
            case R.id.tvAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getString(R.string.mm_agreement));
                bundle.putString("web_url", "https://backend.example/meow-interface/html/agreement.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
        }
    }

    /**
     * Highlighted only for an 11-character phone and a non-empty password. For example, phone
     * "12345678901" with password "a" is bright, while the same phone with an empty password is
     * gray.
     */
    private void changeBtn() {
        phone = etPhone.getText();
        pwd = etPwd.getText();
        if (TextUtils.isEmpty(phone) || phone.length() != 11
                || TextUtils.isEmpty(pwd)) {
            btnGetCode.changeGrayBg();
        } else {
            btnGetCode.changeHighLightBg();
        }
    }

    /**
     * Posts the cached phone and password. A null user in a successful response does nothing, so
     * the screen stays open.
     */
    private void login() {
        UserEngine.loginByPwd(phone, pwd)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean data) {
                        if (data != null) {
                            ToastUtils.showShort("登录成功");
                            SPUtils.getInstance("mm_mutually_sp").put("token", data.getToken());
                            // Closes the code login screen beneath this one, so pressing back
                            // after login does not return to it.
                            ActivityUtils.finishActivity(LoginActivity.class);
                            // An existing MainActivity is notified through EventBus instead of
                            // being started again.
                            if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                EventBus.getDefault().post(new MessageEvent<>(6));
                            } else {
                                ActivityUtils.startActivity(MainActivity.class);
                            }
                            // 设置用户别名
                            JPushInterface.setAlias(getApplicationContext(), 1, phone);
                            // Closes this screen once the token is stored and the next screen has
                            // been chosen.
                            finish();
                        }
                    }
                });
    }
}
