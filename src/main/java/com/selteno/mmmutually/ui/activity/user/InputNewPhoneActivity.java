/*
 * Takes a new phone number, asks the server to send it a code for flow type "3", and then opens
 * the code screen with that number and type. A text watcher keeps the clear icon and the button
 * look in step with the input. Empty text hides the icon, any text shows it, and only exactly
 * eleven characters highlight the button.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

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

public class InputNewPhoneActivity extends BaseActivity {


    @BindView(R.id.etPhone)
    ClearEditTextView etPhone;
    @BindView(R.id.btnGetCode)
    LoginBtn btnGetCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_new_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Limits input to digits and at most eleven characters.
        etPhone.setAttrs("请输入手机号", InputType.TYPE_CLASS_NUMBER, 11, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    etPhone.hideIvClear();
                    btnGetCode.changeGrayBg();
                } else {
                    etPhone.showIvClear();
                    // E.g. ten digits keep the gray look, and the eleventh digit switches it to
                    // highlighted.
                    if (phone.length() != 11) {
                        btnGetCode.changeGrayBg();
                    } else {
                        btnGetCode.changeHighLightBg();
                    }
                }
            }
        });
    }

    @OnClick(R.id.btnGetCode)
    public void onViewClicked() {
        // Sends the current text with type "3"; the code screen opens only after the server
        // accepts the request.
        UserEngine.sendSmsNeedLogin(etPhone.getText(), "3")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        Bundle bundle = new Bundle();
                        // Re-reads the field when the reply arrives, so the number passed on is
                        // whatever the field holds at that moment.
                        bundle.putString("phone", etPhone.getText());
                        bundle.putString(InputCodeNeedLoginActivity.TYPE, "3");
                        ActivityUtils.startActivity(bundle, InputCodeNeedLoginActivity.class);

                    }
                });
    }
}
