/*
 * Only the version line is set in code; the rest of the screen comes from the layout.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;

/**
 * 关于我们: app logo, name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView tvVersion = findViewById(R.id.tvVersion);
        // AppUtils reads the installed package's versionName, so this line always matches the
        // build that is running.
        tvVersion.setText("版本 " + AppUtils.getAppVersionName());
    }
}
