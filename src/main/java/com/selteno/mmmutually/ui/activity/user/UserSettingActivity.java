/*
 * Settings screen that shows the cache size in the clear-cache row when it starts. Every tapped
 * row goes through onViewClicked, which opens another screen, confirms and clears the cache, opens
 * a web page with a title and address, or logs the user out. The binding class fills llClear and
 * routes the taps here.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.utils.CleanDataUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.dialog.CommonDialog;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class UserSettingActivity extends BaseActivity {

    /**
     * Clear-cache row whose content text holds the size string from CleanDataUtils; it is
     * refreshed at start and after each clear made from this screen.
     */
    @BindView(R.id.llClear)
    HCommonLinearLayout llClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The size is read once in init and not on resume, so a clear made elsewhere shows only
        // after this screen is recreated.
        String size = CleanDataUtils.getTotalCacheSize(getContext());
        llClear.setContentText(size);
    }

    @OnClick({R.id.llSafe, R.id.llEditInfo, R.id.llAddress, R.id.llClear, R.id.llNotice, R.id.llHomeSet, R.id.btnExit, R.id.llSecret, R.id.ll_User_agreement})
    public void onViewClicked(View view) {
        // Drops a tap that ViewClickUtils reports as too soon after the last one, so a double tap
        // opens a screen only once.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llSafe:
                ActivityUtils.startActivity(AccountSafeActivity.class);
                break;
            case R.id.llEditInfo:
                ActivityUtils.startActivity(UserInfoActivity.class);
                break;
            case R.id.llAddress:
                ActivityUtils.startActivity(UserAddressActivity.class);
                break;
            case R.id.llNotice:
                ActivityUtils.startActivity(UserNoticeActivity.class);
                break;
            case R.id.llHomeSet:
                ActivityUtils.startActivity(UserHomeSetActivity.class);
                break;
            case R.id.btnExit:
                // Logout order: both preference stores are emptied, event code 3 is posted, the
                // login screen is started, the chat and push sessions are ended, and this screen
                // closes; the stores are empty before the login screen launches.
                SPUtils.getInstance("mm_mutually_sp").clear();
                SPUtils.getInstance("mm_mutually_city_sp").clear();
                EventBus.getDefault().post(new MessageEvent<>(3));
                ActivityUtils.startActivity(LoginActivity.class);
                RongIM.getInstance().logout();
                // The 1 is the sequence number JPush hands back in its alias callback to match
                // this request.
                JPushInterface.deleteAlias(getApplicationContext(), 1);
                finish();
                break;
            case R.id.llClear:
                // The left button takes a null listener, so cancelling only closes the dialog and
                // clears nothing.
                new CommonDialog(getContext())
                        .builder()
                        .setMsg("确定清除缓存的数据和图片？")
                        .setLeftBtn("取消", null)
                        .setRightBtn("确认", v -> {
                            CleanDataUtils.clearAllCache(getContext());
                            // The size is read again after clearing so the row shows what is left
                            // rather than the old figure.
                            String size = CleanDataUtils.getTotalCacheSize(getContext());
                            llClear.setContentText(size);
                        }).show();
                break;
            case R.id.llSecret:
                Bundle bundle = new Bundle();
                // The keys "web_title" and "web_url" must stay equal to WebViewActivity.WEB_TITLE
                // and WEB_URL, which that screen reads back from its intent.
                bundle.putString("web_title", getString(R.string.mm_sercet));
                bundle.putString("web_url", "https://backend.example/api/html/privacy.html");
                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                break;
            case R.id.ll_User_agreement:
                Bundle bundle1 = new Bundle();
                bundle1.putString("web_title", getContext().getString(R.string.mm_agreement));
                bundle1.putString("web_url", "https://backend.example/api/html/agreement.html");
                ActivityUtils.startActivity(bundle1, WebViewActivity.class);
                break;
        }
    }
}
