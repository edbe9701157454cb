/*
 * Both change options share one path: the bound phone is read from UserManager, the code request
 * goes out with the chosen type, and only a success answer opens the verify screen with the same
 * phone and type.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

/**
 * 账号与安全: shows the bound phone. Changing the password (type "1") or the phone (type "2") first
 * sends an SMS code to the bound phone, then opens InputCodeNeedLoginActivity to verify it.
 */
public class AccountSafeActivity extends BaseActivity {

    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the view is found here; its text is set in onResume.
        tvPhone = findViewById(R.id.tvPhone);
    }

    @Override
    public void setListener() {
        findViewById(R.id.llChangePwd).setOnClickListener(v -> sendCode("1"));
        findViewById(R.id.llChangePhone).setOnClickListener(v -> sendCode("2"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a phone changed in the flow started here is shown.
        tvPhone.setText(MutuallyUtils.formatPhone(getPhone()));
    }

    private String getPhone() {
        UserBean user = UserManager.getInstance().getUser();
        // Null when no user is logged in; that null is then formatted and sent as is.
        return user == null ? null : user.getPhone();
    }

    private void sendCode(String type) {
        // Drops rapid repeat taps so one tap does not send two codes.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        // Captured once, so the number verified later is the one the code went to.
        String phone = getPhone();
        // bindToLifecycle ends the request with the screen, and the loading dialog shows until it
        // completes or fails; a failure code only triggers the default toast.
        UserEngine.sendSmsNeedLogin(phone, type)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(@Nullable String data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString(InputCodeNeedLoginActivity.TYPE, type);
                        ActivityUtils.startActivity(bundle, InputCodeNeedLoginActivity.class);
                    }
                });
    }
}
