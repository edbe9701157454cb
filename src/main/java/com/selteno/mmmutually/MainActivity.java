package com.selteno.mmmutually;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.ProvinceBean;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.bean.VersionBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.ui.activity.user.RealNameAuthActivity;
import com.selteno.mmmutually.ui.activity.user.UserNoticeActivity;
import com.selteno.mmmutually.ui.fragment.HomeFragment;
import com.selteno.mmmutually.ui.fragment.MsgFragment;
import com.selteno.mmmutually.ui.fragment.MutuallyFragment;
import com.selteno.mmmutually.ui.fragment.UserFragment;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.dialog.AgreementDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.PostDialog;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottomNavigation)
    RadioGroup bottomNavigation;
    @BindView(R.id.rtHint)
    RoundText rtHint;

    private HomeFragment homeFragment;
    private MutuallyFragment mutuallyFragment;
    private MsgFragment msgFragment;
    private UserFragment userFragment;

    private FragmentManager fragmentManager;

    private int unReadMsgCount = 0;
    private boolean hasUnReadOrderMsg = false;
    private IUnReadMessageObserver unReadObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        if (SPUtils.getInstance("mm_mutually_first_start_sp").getBoolean("first_use", true)) {
            new AgreementDialog(getContext()).builder().show();
        }
        getUserDetail();
        initTab();
    }

    @Override
    public void setListener() {
        unReadObserver = count -> {
            unReadMsgCount = count;
            changeRtCount();
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, Conversation.ConversationType.PRIVATE);
    }

    @Override
    protected void onDestroy() {
        // The observer is held by the singleton, so it goes with this screen.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        super.onDestroy();
    }

    private void changeRtCount() {

        if (rtHint == null) {
            return;
        }

        if (unReadMsgCount == 0 && !hasUnReadOrderMsg) {
            rtHint.setVisibility(View.GONE);
        } else {
            rtHint.setVisibility(View.VISIBLE);
        }
    }

    private void initTab() {
        fragmentManager = getSupportFragmentManager();

        bottomNavigation.setOnCheckedChangeListener((radioGroup, checkId) -> selectFragment(checkId));

        bottomNavigation.check(R.id.navigation_match);

        //本地没有城市集合则请求服务器
        if (TextUtils.isEmpty(SPUtils.getInstance("mm_mutually_city_sp").getString("city_list"))) {
            getProvinceList();
        }
    }

    @OnClick(R.id.ivPost)
    public void onViewClicked() {
        if (ViewClickUtils.isFastClick()) {
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        UserBean user = UserManager.getInstance().getUser();

        if (user == null) {
            return;
        }

        if (TextUtils.equals(user.getUserType(), "0")) {
            refreshAuthStatus();
        } else {
            new PostDialog(getContext()).show();

        }
    }

    /**
     * 切换底部导航页面，未登录时只能停留在首页
     */
    private void selectFragment(int checkId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        if (checkId == R.id.navigation_match || UserManager.getInstance().isLogin()) {
            switch (checkId) {
                case R.id.navigation_msg:
                    if (msgFragment == null) {
                        msgFragment = new MsgFragment();
                        transaction.add(R.id.flMain, msgFragment);
                    } else {
                        transaction.show(msgFragment);
                    }
                    break;
                case R.id.navigation_mutually:
                    if (mutuallyFragment == null) {
                        mutuallyFragment = new MutuallyFragment();
                        transaction.add(R.id.flMain, mutuallyFragment);
                    } else {
                        transaction.show(mutuallyFragment);
                    }
                    break;
                case R.id.navigation_match:

                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.flMain, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case R.id.navigation_mine:
                    if (userFragment == null) {
                        userFragment = new UserFragment();
                        transaction.add(R.id.flMain, userFragment);
                    } else {
                        transaction.show(userFragment);
                    }
                    break;
                default:
            }
        } else {
            bottomNavigation.check(R.id.navigation_match);
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }

        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mutuallyFragment != null) {
            transaction.hide(mutuallyFragment);
        }
        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }

    private void getUserDetail() {

        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        UserEngine.getUserDetail().compose(bindToLifecycle()).subscribe(new NetResponseObserver<UserBean>() {
            @Override
            public void success(UserBean data) {
                UserManager.getInstance().saveUser(data);
                initRM(data);
                JPushInterface.setAlias(MainActivity.this.getApplicationContext(), 1, data.getPhone());
                getPushSet();
                getMsgCount();
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void refreshAuthStatus() {

        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        UserEngine.getUserDetail().compose(bindToLifecycle()).subscribe(new NetResponseObserver<UserBean>() {
            @Override
            public void success(UserBean data) {

                if (data == null) {
                    return;
                }

                UserManager.getInstance().saveUser(data);
                if (TextUtils.equals(data.getUserType(), "0")) {
                    ActivityUtils.startActivity(RealNameAuthActivity.class);
                } else {
                    new PostDialog(MainActivity.this.getContext()).show();
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void getPushSet() {

        UserEngine.getPushSet().compose(bindToLifecycle()).subscribe(new NetResponseObserver<PushSetBean>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(PushSetBean data) {
                UserManager.getInstance().saveUserPushSet(data);

                if (data == null) {
                    return;
                }

                if (TextUtils.equals(data.getAllSet(), "true")) {
                    JPushInterface.resumePush(Utils.getApp());
                    UserNoticeActivity.setSoundAndVibrate(MainActivity.this, TextUtils.equals(data.getSoundSet(), "true"), TextUtils.equals(data.getShakeSet(), "true"));
                    //开启免打扰
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", TextUtils.equals(data.getPersonalLetter(), "true") ? 1 : 24 * 60 - 1, null);
                } else {

                    JPushInterface.stopPush(Utils.getApp());
                    //开启免打扰
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * 获取订单消息未读数
     */
    private void getMsgCount() {
        MsgEngine.orderCount().compose(bindToLifecycle()).subscribe(new NetResponseObserver<String>() {
            @Override
            public void success(String data) {
                hasUnReadOrderMsg = !TextUtils.isEmpty(data) && !TextUtils.equals(data, "0");
                changeRtCount();
            }
        });
    }

    private void initRM(UserBean data) {

        if (data == null) {
            return;
        }

        RongIM.connect(data.getRyId(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("融云id:" + s);
                UserInfo userInfo = new UserInfo(s, data.getNickName(), Uri.parse(data.getAvatarUrl()));
                userInfo.setExtra(data.getId());
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.d(errorCode);
            }

            @Override
            public void onTokenIncorrect() {

            }
        });
    }

    /**
     * 获取省市区信息
     */
    private void getProvinceList() {
        CommonEngine.getAllAddress().compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<ProvinceBean>>() {
            @Override
            public void success(List<ProvinceBean> data) {
                if (data != null) {
                    String cityJson = GsonUtils.toJson(data);
                    SPUtils.getInstance("mm_mutually_city_sp").put("city_list", cityJson);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void getVersion() {
        CommonEngine.getVersion().compose(bindToLifecycle()).subscribe(new NetResponseObserver<VersionBean>() {
            @Override
            public void success(VersionBean data) {

            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {

        int requestCode = event.requestCode;

        if (requestCode == 3 || requestCode == 19) {
            if (bottomNavigation != null) {
                bottomNavigation.check(R.id.navigation_match);
                selectFragment(R.id.navigation_match);
            }
        } else if (requestCode == 6) {
            getUserDetail();
        } else if (requestCode == 18) {
            hasUnReadOrderMsg = ((Boolean) event.data);
            changeRtCount();
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次退出程序！");
            } else {
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }

            return true;
        }

        return false;
    }
}
