/*
 * Screen for binding a phone number to a third-party login. The user types a phone number, and the
 * code button's look follows its length. A tap calls UserEngine.bindPhoneSms with the thirdKey and
 * thirdType extras this activity was started with. On success it opens InputCodeActivity with type
 * "4", the phone number, and the thirdType, thirdKey and code extras forwarded.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;

/**
 * @Description: 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Enlarges the small close icon's tap target by 20 through QMUIViewHelper without changing
        // how it is drawn.
        QMUIViewHelper.expendTouchArea(ivClose, 20);
        etPhone.setAttrs("请输入手机号", 2, 11, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again instead of using s. Empty input hides the clear icon and
                // grays the button. Any text shows the icon, and only exactly 11 characters
                // highlight the button: "123" stays gray, while "12345678901" turns highlighted.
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

    @OnClick({R.id.ivClose, R.id.btnGetCode, R.id.tvAgreement})
    public void onViewClicked(View view) {
        // Drops the click when ViewClickUtils reports it too soon after a previous one, on top of
        // the bound listeners' own debouncing.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.btnGetCode:
                // getStringExtra yields null for an absent extra. The request is tied to the
                // activity lifecycle and reports through NetResponseObserver, which is handed a
                // loading dialog.
                UserEngine.bindPhoneSms(etPhone.getText(), getIntent().getStringExtra("thirdKey"), getIntent().getStringExtra("thirdType"))
                        .compose(bindToLifecycle())
                        .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                            @Override
                            public void success(String s) {
                                // The code extra is only forwarded to InputCodeActivity and is not
                                // read anywhere else on this screen.
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", etPhone.getText());
                                bundle.putString("type", "4");
                                bundle.putString("thirdType", getIntent().getStringExtra("thirdType"));
                                bundle.putString("thirdKey", getIntent().getStringExtra("thirdKey"));
                                bundle.putString("code", getIntent().getStringExtra("code"));
                                ActivityUtils.startActivity(bundle, InputCodeActivity.class);
                            }
                        });
                break;
            case R.id.tvAgreement:
                // Opens the user agreement in WebViewActivity, with its title taken from the
                // mm_agreement string resource.
                Bundle bundle = new Bundle();
                bundle.putString("web_title", getString(R.string.mm_agreement));
                bundle.putString("web_url", "https://backend.app.example/meow-interface/html/agreement.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
