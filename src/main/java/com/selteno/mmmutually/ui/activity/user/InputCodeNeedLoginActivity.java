/*
 * Verifies an SMS code sent to a phone number and then branches on the type extra. init reads
 * phone and type from the intent, shows the formatted number and starts a 60-second resend
 * countdown. A completed code entry is checked on the server: type "1" opens password change, "2"
 * opens the unbind-success screen, and "3" saves the phone as the account's number. Tapping the
 * timer text requests a new code and restarts the countdown, while the other link shows a help
 * dialog.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.listener.TimerCountListener;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.RxTimerUtil;
import com.selteno.mmmutually.view.PassWordLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.NoGetCodeDialog;

import java.text.MessageFormat;

public class InputCodeNeedLoginActivity extends BaseActivity {

    private String phone;
    private String type;
    /**
     * Intent key for the flow type; the branches below handle "1", "2" and "3".
     */
    public static final String TYPE = "type";

    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.pwdView)
    PassWordLayout pwdView;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.tvNoGetCode)
    TextView tvNoGetCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both extras are read once here and reused for resend, verification and binding; an
        // absent extra leaves the field null.
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra(TYPE);
        tvHint.setText(MessageFormat.format("短信验证码至  {0}", MutuallyUtils.formatPhone(phone)));
        // The countdown starts at once, matching InputNewPhoneActivity, which sends the code
        // before opening this screen.
        startTimer();
    }

    @OnClick({R.id.tvNoGetCode, R.id.tvTimer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNoGetCode:
                new NoGetCodeDialog(getContext()).show();
                break;
            // Clicks reach here only after the countdown finishes, because each tick disables this
            // view.
            case R.id.tvTimer:
                getCode();
                break;
        }
    }

    @Override
    public void setListener() {
        pwdView.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onFinished(String pwd) {
                // Fires when the code layout is filled, so every completed entry triggers a server
                // check.
                smsCodeVerifyCode(pwd);
            }

            @Override
            public void onChange(String pwd) {
            }

            @Override
            public void onNull() {

            }
        });
    }


    private void smsCodeVerifyCode(String pwd) {
        UserEngine.smsCodeVerifyCode(phone, type, pwd).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        // Any other type value verifies the code but does nothing further.
                        if (TextUtils.equals(type, "1")) {
                            ActivityUtils.startActivity(ChangePwdActivity.class);
                        } else if (TextUtils.equals(type, "2")) {
                            ActivityUtils.startActivity(UnBindPhoneSuccessActivity.class);
                        } else if (TextUtils.equals(type, "3")) {
                            bindNewPhone();
                        }
                    }
                });
    }

    private void bindNewPhone() {
        UserEngine.updatePhone(phone).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        // The push alias is deleted before the stored user changes and is set
                        // again to the new phone afterwards, so pushes follow the new number.
                        JPushInterface.deleteAlias(getApplicationContext(), 1);
                        ToastUtils.showShort("修改成功");
                        // Expects a stored user; its phone is replaced and saved so later reads
                        // see the new number.
                        UserBean user = UserManager.getInstance().getUser();
                        user.setPhone(phone);
                        UserManager.getInstance().saveUser(user);
                        JPushInterface.setAlias(getApplicationContext(), 1, phone);
                        // Closes this screen and the earlier screens of the change-phone flow.
                        finish();
                        ActivityUtils.finishActivity(InputNewPhoneActivity.class);
                        ActivityUtils.finishActivity(UnBindPhoneSuccessActivity.class);
                        ActivityUtils.finishActivity(InputCodeNeedLoginActivity.class);
                    }
                });
    }


    private void getCode() {
        UserEngine.sendSmsNeedLogin(phone, type).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        // Shows the server's reply text as the toast.
                        ToastUtils.showShort(data);
                        startTimer();
                    }
                });
    }


    private void startTimer() {
        // Counts down from 60, tied to the lifecycle so it stops with the activity. Each tick
        // disables the timer text and shows the seconds left, and completion re-enables it as the
        // resend link.
        RxTimerUtil.getInstance().timer(60, bindToLifecycle(), new TimerCountListener() {
            @Override
            public void count(long time) {
                tvTimer.setEnabled(false);
                tvTimer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a7a7a7));
                tvTimer.setText(MessageFormat.format("{0}秒后重新发送", time));
            }

            @Override
            public void complete() {
                tvTimer.setEnabled(true);
                tvTimer.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5D9AF8));
                tvTimer.setText("重新发送");
            }
        });
    }


}
