/*
 * Wallet screen that loads the user's balance and which of two payout accounts are bound. A tap on
 * a bound account opens the withdraw screen; a tap on an unbound one starts binding it. The Ali
 * path gets an auth string from the server, runs it through PayUtil and sends the result back to
 * bind. The WEIXIN path asks UMShareAPI for platform info, whose result returns through
 * onActivityResult to authListener and is then sent to bind. bindPayTypeBean is shared by all
 * these steps: taps wait until it loads, and a successful bind marks it so the next tap goes to
 * withdraw.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AuthResult;
import com.selteno.mmmutually.bean.BindPayTypeBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.PayEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.PayUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 支付宝和微信授权
 */
public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvBindAliPay)
    TextView tvBindAliPay;
    @BindView(R.id.tvBindWx)
    TextView tvBindWx;

    /**
     * Bind state from the server; it is null until getBindStatus succeeds with a non-null body.
     * Its flags count as bound only when equal to the string "true".
     */
    private BindPayTypeBean bindPayTypeBean;

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The right title button opens the change details list, with the same fast-click guard as
        // the account rows.
        titleLayout.setRightTv("零钱明细", view -> {
            if (!ViewClickUtils.isFastClick())
                ActivityUtils.startActivity(ChangeDetailsActivity.class);
        });
        initTvMoney();
        getBindStatus();
    }

    private void initTvMoney() {
        // Each request is tied to the activity lifecycle through bindToLifecycle, so a late
        // response does not reach a finished screen, and each gets its own loading dialog.
        UserEngine.getUserDetail()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean userBean) {
                        // The fetched user is handed to UserManager before the label is updated.
                        UserManager.getInstance().saveUser(userBean);
                        if (userBean != null) {
                            String m = userBean.getWallet();
                            // Only a value ending in ".00" is trimmed: "35.00" shows as ¥35 while
                            // "35.50" stays ¥35.50.
                            if (!TextUtils.isEmpty(m) && m.endsWith(".00")) {
                                m = m.replace(".00", "");
                            }
                            tvMoney.setText("¥" + m);
                        }
                    }
                });
    }

    @OnClick({R.id.llAliPay, R.id.llWx})
    public void onViewClicked(View view) {
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        // Taps are ignored until bind state has loaded, since both branches read it.
        if (bindPayTypeBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.llAliPay:
                if (TextUtils.equals(bindPayTypeBean.getBindAli(), "true")) {
                    // Type 2 is passed for the Ali row and 1 for the WEIXIN row, as the note on
                    // the bundle key records.
                    goWithdraw(2);
                } else {
                    //去支付宝授权登陆
                    aliAuth();
                }
                break;
            case R.id.llWx:
                if (TextUtils.equals(bindPayTypeBean.getBindWx(), "true")) {
                    goWithdraw(1);
                } else {
                    // 微信授权登录
                    UMShareAPI.get(getContext()).getPlatformInfo(getContext(), SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
        }
    }

    private void goWithdraw(int payType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", payType);//1:微信   2：支付宝
        // The nickname is added whenever the bean has one, for either type; otherwise the key is
        // left out of the bundle.
        if (!TextUtils.isEmpty(bindPayTypeBean.getZfbNickName())) {
            bundle.putString("NickName", bindPayTypeBean.getZfbNickName());
        }
        ActivityUtils.startActivity(bundle, WithdrawActivity.class);
    }

    private void getBindStatus() {
        UserEngine.getBindStatus()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<BindPayTypeBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(BindPayTypeBean bean) {
                        // Stored even when null, which keeps later taps ignored.
                        bindPayTypeBean = bean;
                        if (bean != null) {
                            String bindAli = bean.getBindAli();
                            // Labels only ever change toward the bound state; an unbound account
                            // keeps the text set in the layout.
                            if (TextUtils.equals(bindAli, "true")) {
                                tvBindAliPay.setText("已绑定");
                                tvBindAliPay.setTextColor(ContextCompat.getColor(getContext(), R.color.color_009eff));
                            }

                            String bindWx = bean.getBindWx();
                            if (TextUtils.equals(bindWx, "true")) {
                                tvBindWx.setText("已绑定");
                                tvBindWx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_009eff));
                            }
                        }
                    }
                });
    }

    //支付宝授权相关
    private void aliAuth() {
        UserEngine.getAliLoginSign()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<BindPayTypeBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(BindPayTypeBean bindPayTypeBean) {
                        // The parameter shadows the field, so this sign response does not replace
                        // the stored bind state.
                        PayUtil.getInstance().aliLogin(getContext(), bindPayTypeBean.getAuthInfoStr(), new PayUtil.AuthSuccessListener() {
                            @Override
                            public void success(AuthResult result) {
                                aliLogin(result);
                            }

                            @Override
                            public void failed() {
                                // A failed authorisation only shows a toast; the bind state and
                                // labels stay as they were.
                                ToastUtils.showShort("支付宝授权失败");
                            }
                        });
                    }
                });
    }

    /**
     * 绑定支付宝
     */
    private void aliLogin(AuthResult result) {
        // The auth code and open id from PayUtil's result are sent to the server to bind the
        // account.
        PayEngine.bindAliAccount(result.getAuthCode(), result.getAlipayOpenId())
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("绑定成功");
                        tvBindAliPay.setText("已绑定");
                        tvBindAliPay.setTextColor(ContextCompat.getColor(getContext(), R.color.color_009eff));
                        // Marking the field lets the next tap on this row go straight to withdraw
                        // without reloading the bind state.
                        bindPayTypeBean.setBindAli("true");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this result to finish the WEIXIN authorisation started in onViewClicked
        // and to call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Listener for the WEIXIN platform info request; only onComplete and onError act on the
     * result.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // only the field names are logged, the values hold access tokens
            Log.i("tag", "登录信息：" + GsonUtils.toJson(data.keySet()));
            // The access token is passed as wxAuthLogin's code argument, together with the openid.
            String accessToken = data.get("accessToken");
            String openid = data.get("openid");
            wxAuthLogin(accessToken, openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The error's message is appended to the failure toast.
            ToastUtils.showShort("授权失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void wxAuthLogin(String code, String openId) {
        PayEngine.bindWxAccount(code, openId)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("绑定成功");
                        tvBindWx.setText("已绑定");
                        tvBindWx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_009eff));
                        // As on the Ali path, marking the field sends the next tap on this row to
                        // withdraw.
                        bindPayTypeBean.setBindWx("true");
                    }
                });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only code 7 reloads the balance; other codes are ignored here.
        if (event.requestCode == 7) {
            initTvMoney();
        }
    }
}
