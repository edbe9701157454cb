/*
 * Shows a success screen whose button, after a quick-repeat check, opens InputNewPhoneActivity;
 * this screen is not finished, so it stays behind the new one.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;

public class UnBindPhoneSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_bind_phone_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btnSuccess)
    public void onViewClicked() {
        // Repeated taps in quick succession are ignored, so only one new screen opens.
        if (ViewClickUtils.isFastClick())
            return;
        ActivityUtils.startActivity(InputNewPhoneActivity.class);
    }
}
