/*
 * Runs the registration screen that requests a verification code for a phone number behind an
 * image captcha. A captcha is fetched on start and on each tap of the refresh icon, and the latest
 * one is stored in imgCodeBean, which getCode reads for its uuid. Text watchers on the phone and
 * captcha inputs re-run changeBtn, which only recolors btnGetCode. A successful request opens
 * InputCodeActivity with the phone, type, captcha uuid and captcha text. Failure code 203 sends
 * the user to PwdLoginActivity instead and closes this screen.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.ImgCodeBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;
    @BindView(R.id.etImgCode)
    AppCompatEditText etImgCode;
    @BindView(R.id.ivCode)
    QMUIRadiusImageView ivCode;
    @BindView(R.id.ivRefreshCode)
    ImageView ivRefreshCode;

    /**
     * The last captcha returned by getCaptchaImage, replaced on each successful refresh and null
     * until the first one succeeds.
     */
    private ImgCodeBean imgCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Enlarges the small refresh icon's touch area by 20, then requests a captcha right away
        // so the user has an image to type from.
        QMUIViewHelper.expendTouchArea(ivRefreshCode, 20);
        getImgCode();
    }

    @Override
    public void setListener() {
        // The hint text, 2 and 11 go to the custom view's setAttrs; the watcher shows the clear
        // icon only while some text is present, then re-evaluates the button.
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
        // The captcha field re-evaluates the button too, so a change in either input can highlight
        // it or gray it.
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
     * Highlights the button only when the trimmed captcha text is non-empty and the phone has
     * exactly 11 characters. For example, a 10-digit phone or a captcha of only spaces leaves it
     * gray. Only the background changes here; clicks still reach onViewClicked whatever the color.
     */
    private void changeBtn() {
        String phone = etPhone.getText();
        String imgCode = etImgCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(imgCode)) {
            btnGetCode.changeGrayBg();
        } else {
            if (phone.length() != 11) {
                btnGetCode.changeGrayBg();
            } else {
                btnGetCode.changeHighLightBg();
            }
        }
    }

    @OnClick({R.id.btnGetCode, R.id.ivRefreshCode, R.id.tvAgreement})
    public void onViewClicked(View view) {
        // Taps that repeat within ViewClickUtils' interval are dropped, on top of the binding's
        // own debouncing.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnGetCode:
                getCode();
                break;
            case R.id.ivRefreshCode:
                getImgCode();
                break;
            // Opens the agreement page in WebViewActivity; the title comes from a string resource,
            // while the address is fixed in code.
            case R.id.tvAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getString(R.string.mm_agreement));
                bundle.putString("web_url", "https://backend.example/meow-interface/html/agreement.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
        }
    }

    private void getCode() {
        // No captcha has arrived yet (its fetch failed or is pending); ivRefreshCode fetches one.
        if (imgCodeBean == null) return;
        // The trimmed captcha text is read once, so the value sent is the same one later forwarded
        // to InputCodeActivity.
        String imgCode = etImgCode.getText().toString().trim();
        // The literal "1" is sent as the type here and forwarded under "type" on success; the uuid
        // pairs the typed answer with the captcha image that was shown.
        UserEngine.getCode(etPhone.getText(), "1", imgCodeBean.getUuid(), imgCode)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String result) {
                        ToastUtils.showShort(result);
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", etPhone.getText());
                        bundle.putString("type", "1");
                        bundle.putString("IMAGE_CODE_UID", imgCodeBean.getUuid());
                        bundle.putString("IMAGE_CODE", imgCode);
                        ActivityUtils.startActivity(bundle, InputCodeActivity.class);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The base failure handling runs first for every code; only code 203 also
                        // opens PwdLoginActivity and finishes this screen, so pressing back does
                        // not return here.
                        super.onFailure(code, message);
                        if (TextUtils.equals(code, "203")) {
                            ActivityUtils.startActivity(PwdLoginActivity.class);
                            finish();
                        }
                    }
                });
    }

    private void getImgCode() {
        CommonEngine.getCaptchaImage()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<ImgCodeBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(ImgCodeBean result) {
                        // The bean is stored before decoding, so getCode uses the new uuid even if
                        // the image then fails to load.
                        imgCodeBean = result;
                        // The image arrives as a Base64 string; it is decoded to bytes and Glide
                        // loads those bytes into ivCode. A malformed string makes Base64.decode
                        // throw IllegalArgumentException.
                        byte[] decodedString = Base64.decode(imgCodeBean.getImg(), Base64.DEFAULT);
                        Glide.with(getContext()).load(decodedString).into(ivCode);
                    }
                });
    }
}
