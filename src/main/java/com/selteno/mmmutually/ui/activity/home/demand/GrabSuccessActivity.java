/*
 * Shows the screen after an order has been grabbed: its title bar offers a share icon that opens a
 * ShareDialog with fixed text, and the bottom button just closes the screen.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.ShareDialog;

public class GrabSuccessActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grab_success;
    }

    @Override
    protected void init(Bundle bundle) {
        titleLayout.setRightIv(R.mipmap.icon_share,v -> new ShareDialog(getContext(),"我抢单成功啦",shareListener).show());
    }

    @OnClick(R.id.btnGrabSuccess)
    public void onViewClicked() {
        finish();
    }
}
