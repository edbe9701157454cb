/*
 * Shows two entry points, personal and shop verification, and decides on each tap whether to start
 * a new verification, refuse, or show the result of an earlier one. The current verification
 * record is refetched on every onResume and cached in bean, and the click handler reads only that
 * cache. Starting a new verification always goes through a confirmation dialog first.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AuthBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.CommonDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

/**
 * 认证中心
 */
public class UserAuthCenterActivity extends BaseActivity {

    /**
     * Null until the first request succeeds; a tap before then is treated as having no
     * verification yet.
     */
    private AuthBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_auth_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching in onResume keeps the cache current after returning from a verification or
        // result screen.
        getAuthInfo();
    }

    @OnClick({R.id.llPersonalAuth, R.id.llShopAuth})
    public void onViewClicked(View view) {
        // Drops taps that come too quickly after the previous one, as decided by ViewClickUtils.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llPersonalAuth:
                // No record or an empty type opens the dialog; type "2" with any status except "3"
                // shows a refusal; any other case, including type "1" or status "3", opens the
                // result screen with the record. For example, type "2" with status "1" gives the
                // refusal, while type "2" with status "3" opens the result screen.
                if (bean != null) {
                    String authType = bean.getAuthType();
                    if (TextUtils.isEmpty(authType)) {
                        goAuthActivity(1);
                    } else if (TextUtils.equals(authType, "2") && !TextUtils.equals(bean.getAuthStatus(), "3")) {
                        ToastUtils.showShort("已经提交商家认证，无法进行个人认证");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bean", bean);
                        ActivityUtils.startActivity(bundle, AuthResultActivity.class);
                    }
                } else {
                    goAuthActivity(1);
                }
                break;
            case R.id.llShopAuth:
                // Mirrors the personal branch with the types swapped: type "1" with a status other
                // than "3" is refused.
                if (bean != null) {
                    String authType = bean.getAuthType();
                    if (TextUtils.isEmpty(authType)) {
                        goAuthActivity(2);
                    } else if (TextUtils.equals(authType, "1") && !TextUtils.equals(bean.getAuthStatus(), "3")) {
                        ToastUtils.showShort("已经提交个人认证，无法进行商家认证");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bean", bean);
                        ActivityUtils.startActivity(bundle, AuthResultActivity.class);
                    }
                } else {
                    goAuthActivity(2);
                }
                break;
        }
    }

    private void goAuthActivity(int type) {
        // The cancel button has no listener of its own; confirm opens the personal screen for type
        // 1 and the shop screen for any other value.
        new CommonDialog(getContext())
                .builder()
                .setTitle("提醒")
                .setMsg("只能认证一个，谨慎认证")
                .setLeftBtn("取消", null)
                .setRightBtn("确定", v -> {
                    ActivityUtils.startActivity(type == 1 ? PersonalAuthActivity.class : ShopAuthActivity.class);
                })
                .show();
    }

    private void getAuthInfo() {
        UserEngine.queryCertInfo().compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<AuthBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(AuthBean authBean) {
                        // A null response is stored too, which sends the next tap straight to the
                        // dialog.
                        bean = authBean;
                    }
                });
    }
}
