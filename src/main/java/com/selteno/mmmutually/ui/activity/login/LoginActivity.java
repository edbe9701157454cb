/*
 * Runs the SMS-code login screen and two third-party logins. On open it fetches a captcha image.
 * Text watchers on the phone and captcha fields re-tint the get-code button, and a click sends the
 * phone, the captcha uuid and the typed captcha, then opens InputCodeActivity with the same
 * values. WeChat login goes through UMeng, whose result reaches authListener and then wxAuthLogin.
 * Alipay login first fetches a sign string, hands it to PayUtil, then posts the returned auth code
 * in aliLogin. Both third-party paths end in loginSuccess on success, or in BindPhoneActivity when
 * the server answers with code "500", while imgCodeBean holds the captcha state the code path
 * shares.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selteno.mmmutually.MainActivity;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AuthResult;
import com.selteno.mmmutually.bean.BindPayTypeBean;
import com.selteno.mmmutually.bean.ImgCodeBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.utils.PayUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.tvPwdLogin)
    TextView tvPwdLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.etImgCode)
    AppCompatEditText etImgCode;
    @BindView(R.id.ivCode)
    QMUIRadiusImageView ivCode;
    @BindView(R.id.ivRefreshCode)
    ImageView ivRefreshCode;

    private int loginType;
    /**
     * Latest captcha from getImgCode. It is null until the first fetch succeeds and is replaced on
     * every successful refresh, so getCode sends the uuid of the most recently fetched image.
     */
    private ImgCodeBean imgCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Enlarges the hit areas of the small close icon and the two text links, so taps just
        // outside them still count.
        QMUIViewHelper.expendTouchArea(ivClose, 20);
        QMUIViewHelper.expendTouchArea(tvPwdLogin, 20);
        QMUIViewHelper.expendTouchArea(tvRegister, 20);
        // Fetched on open so a uuid can be ready before the user asks for an SMS code; getCode
        // returns early without one.
        getImgCode();
    }

    @Override
    public void setListener() {
        // Phone watcher: shows the clear icon only while text is present, then re-checks the
        // button so it reacts to every edit.
        etPhone.setAttrs("请输入手机号", 2, 11, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    etPhone.showIvClear();
                } else {
                    etPhone.hideIvClear();
                }
                changeBtn();
            }
        });
        // The captcha field gates the button too, so each edit re-runs the same check.
        etImgCode.addTextChangedListener(new TextWatcher() {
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

    /**
     * Tints the get-code button from the current inputs. It is highlighted only when the captcha
     * is non-empty and the phone has exactly 11 characters. For example, a 10-character phone with
     * captcha "ab12" stays gray, and typing the 11th digit turns it bright. Only the background
     * changes here.
     */
    private void changeBtn() {
        String phone = etPhone.getText();
        // Trimmed, so a captcha made only of spaces counts as empty.
        String code = etImgCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            btnGetCode.changeGrayBg();
        } else {
            if (phone.length() != 11) {
                btnGetCode.changeGrayBg();
            } else {
                btnGetCode.changeHighLightBg();
            }
        }
    }

    @OnClick({R.id.ivClose, R.id.btnGetCode, R.id.tvPwdLogin, R.id.tvRegister, R.id.llWxLogin,
            R.id.llAliPayLogin, R.id.tvAgreement, R.id.ivRefreshCode})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before any branch runs, on top of the per-view debouncing set up
        // in the binding.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.btnGetCode:
                getCode();
                break;
            case R.id.tvPwdLogin:
                ActivityUtils.startActivity(PwdLoginActivity.class);
                break;
            case R.id.tvRegister:
                ActivityUtils.startActivity(RegisterActivity.class);
                break;
            case R.id.ivRefreshCode:
                getImgCode();
                break;
            case R.id.llWxLogin:
                // Asks UMeng for WeChat user info. The result arrives later in authListener, and
                // only because onActivityResult forwards it.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.llAliPayLogin:
                aliAuth();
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
     * Requests a new captcha while a loading dialog shows. The image arrives as a Base64 string,
     * is decoded to raw bytes and handed to Glide, which renders them into ivCode. The bean is
     * stored first, so its uuid matches the image put on screen.
     */
    private void getImgCode() {
        CommonEngine.getCaptchaImage().compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<ImgCodeBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(ImgCodeBean data) {
                        imgCodeBean = data;
                        byte[] decode = Base64.decode(data.getImg(), Base64.DEFAULT);
                        Glide.with(getContext()).load(decode).into(ivCode);
                    }
                });
    }

    private void getCode() {
        // No captcha has arrived yet (its fetch failed or is pending); ivRefreshCode fetches one.
        if (imgCodeBean == null) return;
        // The code is captured once here and reused in the success callback, so InputCodeActivity
        // gets exactly what was sent even if the field is edited while the request is in flight.
        // The phone, by contrast, is read again on success.
        String code = etImgCode.getText().toString().trim();
        UserEngine.getCode(etPhone.getText(), "2", imgCodeBean.getUuid(), code)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String data) {
                        // Shows the message string the server returned as the success payload.
                        ToastUtils.showShort(data);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", etPhone.getText());
                        bundle.putString("type", "2");
                        bundle.putString("IMAGE_CODE_UID", imgCodeBean.getUuid());
                        bundle.putString("IMAGE_CODE", code);
                        ActivityUtils.startActivity(bundle, InputCodeActivity.class);
                    }
                });
    }

    /**
     * Alipay login in two steps. The server supplies an auth info string, and PayUtil runs the
     * Alipay authorization with it. Only a successful AuthResult continues to aliLogin; a failed
     * authorization just shows a toast.
     */
    private void aliAuth() {
        UserEngine.getAliLoginSign()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<BindPayTypeBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(BindPayTypeBean bean) {
                        PayUtil.getInstance().aliLogin(getContext(), bean.getAuthInfoStr(), new PayUtil.AuthSuccessListener() {
                            @Override
                            public void success(AuthResult authResult) {
                                aliLogin(authResult);
                            }

                            @Override
                            public void failed() {
                                ToastUtils.showShort("支付宝授权失败");
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMeng, which needs them to complete the WeChat authorization and
        // call authListener.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the WeChat authorization result. On completion, the access token and openid from
     * the returned map go to wxAuthLogin. Errors show a toast with the exception message, and
     * start and cancel are ignored.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            wxAuthLogin(map.get("accessToken"), map.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showShort("授权失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Logs in with the WeChat token and openid, and a non-null user ends in loginSuccess. Failure
     * code "500" instead opens BindPhoneActivity with thirdType "1", the openid as thirdKey and
     * the token as code. Any other failure falls back to the observer's default handling.
     */
    private void wxAuthLogin(final String accessToken, String openid) {
        UserEngine.wxAuthLogin(accessToken, openid, "1").compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean bean) {
                        if (bean != null) {
                            loginSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (TextUtils.equals(code, "500")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("thirdType", "1");
                            bundle.putString("thirdKey", openid);
                            bundle.putString("code", accessToken);
                            ActivityUtils.startActivity(bundle, BindPhoneActivity.class);
                        } else {
                            super.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * Same flow as wxAuthLogin, for Alipay. The auth code and Alipay open id are posted. Code
     * "500" opens BindPhoneActivity with thirdType "2", the open id as thirdKey and the auth code
     * as code.
     */
    private void aliLogin(AuthResult authResult) {
        UserEngine.aliAuthLogin(authResult.getAuthCode(), authResult.getAlipayOpenId(), "1")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean bean) {
                        if (bean != null) {
                            loginSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (TextUtils.equals(code, "500")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("thirdType", "2");
                            bundle.putString("thirdKey", authResult.getAlipayOpenId());
                            bundle.putString("code", authResult.getAuthCode());
                            ActivityUtils.startActivity(bundle, BindPhoneActivity.class);
                        } else {
                            super.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * Saves the token under key "token" in the "mm_mutually_sp" preferences. If MainActivity is
     * already on the back stack, it is told through a MessageEvent on EventBus rather than started
     * a second time; otherwise it is started. Either way this screen then closes.
     */
    private void loginSuccess(UserBean bean) {
        ToastUtils.showShort("登录成功");
        SPUtils.getInstance("mm_mutually_sp").put("token", bean.getToken());
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            EventBus.getDefault().post(new MessageEvent<>(6));
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        finish();
    }
}
