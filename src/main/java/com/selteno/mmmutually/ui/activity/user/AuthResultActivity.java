/*
 * Shows the outcome of an authentication carried in the "bean" parcelable extra. The auth status
 * picks the icon, the message and what the button does. Status "1" or "2" closes the screen on
 * tap. Status "3" reopens the personal or the shop auth screen and then closes this one. Any other
 * status, or a missing bean, leaves the icon, text and click behavior as the layout defines them.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AuthBean;
import com.selteno.mmmutually.view.LoginBtn;

public class AuthResultActivity extends BaseActivity {
    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.btnResult)
    LoginBtn btnResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AuthBean bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            String authStatus = bean.getAuthStatus();
            if (TextUtils.equals(authStatus, "1")) {
                ivResult.setBackgroundResource(R.mipmap.icon_auth_examine);
                tvResult.setText("认证审核中，请耐心等待");
                btnResult.setOnClickListener(v -> finish());
            } else if (TextUtils.equals(authStatus, "2")) {
                ivResult.setBackgroundResource(R.mipmap.icon_auth_success);
                tvResult.setText("认证成功，开始接单吧");
                btnResult.setOnClickListener(v -> finish());
            } else if (TextUtils.equals(authStatus, "3")) {
                ivResult.setBackgroundResource(R.mipmap.icon_auth_fail);
                tvResult.setText("认证未通过，请重新认证");
                btnResult.setOnClickListener(v -> {
                    // Auth type "1" goes to PersonalAuthActivity. Every other value, including
                    // null, goes to ShopAuthActivity.
                    ActivityUtils.startActivity(TextUtils.equals(bean.getAuthType(), "1") ? PersonalAuthActivity.class : ShopAuthActivity.class);
                    finish();
                });
            }
        }
        // Runs after every branch, so the button is highlighted even when no status matched or the
        // bean is missing.
        btnResult.changeHighLightBg();
    }
}
