/*
 * Shows a fixed confirmation layout whose one button closes the screen. init has nothing to set
 * up.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;

import butterknife.OnClick;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;

public class ChangePwdSuccessActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btnSuccess)
    public void onViewClicked() {
        finish();
    }
}
