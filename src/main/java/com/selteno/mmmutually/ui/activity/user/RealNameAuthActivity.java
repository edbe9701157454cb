/*
 * Shows a real-name prompt whose auth button opens UserAuthCenterActivity and closes this screen;
 * init has nothing to set up, and isFastClick stops repeat taps from opening the center twice.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;

/**
 * 功能描述: 实名认证
 */

public class RealNameAuthActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }


    @OnClick(R.id.btnAuth)
    public void onViewClicked() {
        if(!ViewClickUtils.isFastClick()){
            ActivityUtils.startActivity(UserAuthCenterActivity.class);
            finish();
        }
    }
}
