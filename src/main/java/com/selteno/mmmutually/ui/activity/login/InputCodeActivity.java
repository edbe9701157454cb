/*
 * Screen where the user enters an SMS verification code sent to a phone number; one activity
 * serves several flows, chosen by the "type" intent extra. init reads the phone number, flow type
 * and third-party or image-code extras, shows the masked number and starts a 60-second resend
 * countdown. When PassWordLayout reports a complete code, onFinished routes it by type to one
 * handler: some call a UserEngine endpoint and act on the result, others pass the code on to the
 * next screen. Tapping the timer label requests a new code through getCode, which restarts the
 * countdown on success.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.selteno.mmmutually.listener.TimerCountListener;
import com.selteno.mmmutually.ui.activity.user.ChangePwdActivity;
import com.selteno.mmmutually.ui.activity.user.UnBindPhoneSuccessActivity;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.RxTimerUtil;
import com.selteno.mmmutually.view.PassWordLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.NoGetCodeDialog;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入验证码
 */
public class InputCodeActivity extends BaseActivity {
    /**
     * Shows the formatted phone number the code was sent to; set once in init.
     */
    @BindView(R.id.tvHint)
    TextView tvHint;
    /**
     * Code entry widget; its onFinished callback is what submits the code.
     */
    @BindView(R.id.pwdView)
    PassWordLayout pwdView;
    /**
     * Doubles as countdown label and resend button: disabled while the timer runs, enabled again
     * when it completes.
     */
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.tvNoGetCode)
    TextView tvNoGetCode;

    /**
     * uid: 根据此uid获取对应的图形验证码
     */
    public static final String IMAGE_CODE_UID = "IMAGE_CODE_UID";
    /**
     * 用户输入的图形验证码
     */
    public static final String IMAGE_CODE = "IMAGE_CODE";
    /**
     * 1：注册  2：登录  3：忘记密码  4：第三方登录绑定手机号  5：修改密码  6：解绑手机号 7:绑定新手机号
     */
    public static final String TYPE = "type";
    /**
     * Flow type from the "type" extra, compared as strings "1" to "7"; a null or any other value
     * makes onFinished do nothing.
     */
    private String type;
    /**
     * thirdKey and thirdType are read only for type "4" (bindPhone and the SMS branch of getCode);
     * imgUid and imgCode are sent only by getCode for other types.
     */
    private String phone, imgCode, imgUid, thirdKey, thirdType;

    @Override
    protected void init(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        // The literal "type" is the same key as the TYPE constant.
        type = getIntent().getStringExtra("type");
        imgUid = getIntent().getStringExtra(IMAGE_CODE_UID);
        imgCode = getIntent().getStringExtra(IMAGE_CODE);
        thirdType = getIntent().getStringExtra("thirdType");
        thirdKey = getIntent().getStringExtra("thirdKey");
        tvHint.setText(MessageFormat.format("短信验证码至  {0}", MutuallyUtils.formatPhone(phone)));
        // The countdown starts as soon as the screen opens, so the resend label stays disabled for
        // the first 60 seconds.
        startTimer();
    }

    @Override
    public void setListener() {
        pwdView.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String str) {

            }

            @Override
            public void onFinished(String str) {
                // Each branch gets the full entered code, e.g. type "2" sends it to login(str).
                if (TextUtils.equals(type, "1"))
                    register(str);
                else if (TextUtils.equals(type, "2"))
                    login(str);
                else if (TextUtils.equals(type, "3"))
                    forgetPwd(str);
                else if (TextUtils.equals(type, "4"))
                    bindPhone(str);
                else if (TextUtils.equals(type, "5"))
                    changePwd(str);
                else if (TextUtils.equals(type, "6"))
                    unBindPhone(str);
                else if (TextUtils.equals(type, "7"))
                    bindNewPhone(str);
            }

            @Override
            public void onNull() {

            }
        });
    }

    private void bindNewPhone(String str) {
    }

    /**
     * 登录
     */
    private void login(String code) {
        // On success the token is stored under "token" in the "mm_mutually_sp" preferences, the
        // login screen is closed, MainActivity is reached, the JPush alias is set to the phone
        // number with sequence 1, and this screen finishes.
        UserEngine.regOrLogin(phone, code)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean bean) {
                        ToastUtils.showShort("登录成功");
                        SPUtils.getInstance("mm_mutually_sp").put("token", bean.getToken());
                        ActivityUtils.finishActivity(LoginActivity.class);
                        // An existing MainActivity gets MessageEvent 6 over EventBus instead of
                        // being started again, so no second instance is created.
                        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                            EventBus.getDefault().post(new MessageEvent<>(6));
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                        //绑定极光别名
                        JPushInterface.setAlias(getApplicationContext(), 1, phone);
                        finish();
                    }
                });
    }

    /**
     * 忘记密码
     */
    private void forgetPwd(String code) {
        // On success the phone is passed to ForgetPwdStepSecondActivity; this screen is not
        // finished, so it stays in the back stack.
        UserEngine.forgetPasswordVerifyCode(phone, code)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object str) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        ActivityUtils.startActivity(bundle, ForgetPwdStepSecondActivity.class);
                    }
                });
    }

    /**
     * 绑定手机
     */
    private void bindPhone(String code) {
        // Besides the SMS code, the separate "code" intent extra and the third-party key and type
        // are sent.
        UserEngine.otherBindPhoneLogin(phone, code, thirdKey, thirdType, getIntent().getStringExtra("code"))
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean bean) {
                        ToastUtils.showShort("绑定成功");
                        SPUtils.getInstance("mm_mutually_sp").put("token", bean.getToken());
                        // Same success path as login, except BindPhoneActivity is also closed.
                        ActivityUtils.finishActivity(BindPhoneActivity.class);
                        ActivityUtils.finishActivity(LoginActivity.class);
                        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                            EventBus.getDefault().post(new MessageEvent<>(6));
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                        JPushInterface.setAlias(getApplicationContext(), 1, phone);
                        finish();
                    }
                });
    }

    /**
     * 修改密码
     */
    private void changePwd(String code) {
        // Opens ChangePwdActivity without extras and without a network call.
        ActivityUtils.startActivity(ChangePwdActivity.class);
    }

    /**
     * 解绑手机号
     */
    private void unBindPhone(String code) {
        // Opens UnBindPhoneSuccessActivity without extras and without a network call.
        ActivityUtils.startActivity(UnBindPhoneSuccessActivity.class);
    }

    /**
     * 注册
     */
    private void register(String code) {
        // Registration is not sent from here; phone and code go to InputUserNameActivity, which
        // submits them with the password.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        ActivityUtils.startActivity(bundle, InputUserNameActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @OnClick({R.id.tvTimer, R.id.tvNoGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTimer:
                // The label is clickable only when enabled, i.e. after the countdown has
                // completed.
                getCode();
                break;
            case R.id.tvNoGetCode:
                new NoGetCodeDialog(getContext()).show();
                break;
        }
    }

    /**
     * Type "4" asks for the SMS through the third-party bind endpoint with thirdKey and thirdType;
     * every other type uses getCode with the type and the image-code pair. On success the server's
     * message string is shown and the countdown restarts.
     */
    private void getCode() {
        //绑定手机号时使用第三方绑定短信接口
        (TextUtils.equals(type, "4")
                ? UserEngine.bindPhoneSms(phone, thirdKey, thirdType)
                : UserEngine.getCode(phone, type, imgUid, imgCode))
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String str) {
                        ToastUtils.showShort(str);
                        startTimer();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The base observer's failure handling runs first; the redirect below is
                        // added on top of it.
                        super.onFailure(code, msg);
                        // In registration, server code "203" sends the user to password login and
                        // closes both the register screen and this one.
                        if (TextUtils.equals(type, "1") && TextUtils.equals(code, "203")) {
                            ActivityUtils.startActivity(PwdLoginActivity.class);
                            ActivityUtils.finishActivity(RegisterActivity.class);
                            finish();
                        }
                    }
                });
    }

    /**
     * bindToLifecycle ties the timer to this activity, so its callbacks stop with it.
     */
    private void startTimer() {
        // 60s
        RxTimerUtil.getInstance().timer(60, bindToLifecycle(), new TimerCountListener() {
            @Override
            public void count(long time) {
                // Disabling on every tick keeps the label unclickable for the whole countdown,
                // e.g. a tick of 45 shows "45秒后重新发送".
                tvTimer.setEnabled(false);
                tvTimer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a7a7a7));
                tvTimer.setText(MessageFormat.format("{0}秒后重新发送", time));
            }

            @Override
            public void complete() {
                // After the last tick the label turns blue and can request a new code.
                tvTimer.setEnabled(true);
                tvTimer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5D9AF8));
                tvTimer.setText("重新发送");
            }
        });
    }
}
