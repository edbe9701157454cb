/*
 * Shows the signed-in user's profile header and a row of order shortcuts, and turns taps into
 * screen launches. On init it builds a four-cell order grid from two parallel arrays, then fills
 * the header from the user cached in UserManager, or fetches it over the network when nothing is
 * cached. onViewClicked maps each bound view id to an activity. eventMain re-fetches the profile
 * when certain event codes arrive. The fetched user is written back to UserManager, which is the
 * state shared between the cached path and the network path.
 */
package com.selteno.mmmutually.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.user.AboutUsActivity;
import com.selteno.mmmutually.ui.activity.user.OnlineServiceActivity;
import com.selteno.mmmutually.ui.activity.user.UserCollectActivity;
import com.selteno.mmmutually.ui.activity.user.UserFansActivity;
import com.selteno.mmmutually.ui.activity.user.UserInfoActivity;
import com.selteno.mmmutually.ui.activity.user.UserLikeActivity;
import com.selteno.mmmutually.ui.activity.user.UserSettingActivity;
import com.selteno.mmmutually.ui.activity.user.UserWalletActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserBuyOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserGrabOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserPublishOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserSalesOrderActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.Arrays;

public class UserFragment extends BaseFragment {
    /**
     * Set once in initRv and then only handed to rvOrder; it is kept as a field but not read again
     * here.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Parallel to titleList: entry i is the icon for title i, so both arrays must keep the same
     * length and order or convert will mismatch icons or index past the end.
     */
    private static final int[] iconList = {R.mipmap.icon_user_post_order, R.mipmap.icon_user_buy_order, R.mipmap.icon_user_grab_order,
            R.mipmap.icon_user_sale_order
    };

    /**
     * The order of these titles fixes which order screen each grid cell opens, because the click
     * switch in initRv uses positions 0 to 3 in this same order.
     */
    private static final String[] titleList = {"我发布的", "我购买的", "抢到的订单", "卖出的服务"
    };

    @BindView(R.id.ivUserHead)
    QMUIRadiusImageView ivUserHead;
    @BindView(R.id.tvNickName)
    AppCompatTextView tvNickName;
    @BindView(R.id.tvLike)
    AppCompatTextView tvLike;
    @BindView(R.id.tvFans)
    AppCompatTextView tvFans;
    @BindView(R.id.tvCollect)
    AppCompatTextView tvCollect;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;
    @BindView(R.id.cvWallet)
    HCommonLinearLayout cvWallet;
    @BindView(R.id.cvCustomer)
    HCommonLinearLayout cvCustomer;
    @BindView(R.id.cvAboutUs)
    HCommonLinearLayout cvAboutUs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
        initUser();
    }

    /**
     * Prefers the cached user so no request is made when one is already stored; only a null cache
     * falls through to getUserDetail, which itself does nothing when not logged in.
     */
    private void initUser() {
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            Glide.with(getContext())
                    .load(userBean.getAvatarUrl())
                    .into(ivUserHead);
            tvNickName.setText(userBean.getNickName());
            tvLike.setText(userBean.getFollowNum());
            tvFans.setText(userBean.getFansNum());
            tvCollect.setText(userBean.getCollectNum());
        } else {
            getUserDetail();
        }
    }

    private void initRv() {
        // Four columns for exactly four titles puts every shortcut on a single row.
        rvOrder.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_fragment_order, Arrays.asList(titleList)) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.tvTitle, s);
                // The icon is picked by the cell's layout position rather than by the title
                // string, so it depends on titleList and iconList sharing one order.
                holder.setBackgroundRes(R.id.ivIcon, iconList[holder.getLayoutPosition()]);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read when the tap happens, not when the cell is bound, so a
                    // rebound holder still opens the screen for its current cell.
                    int layoutPosition = holder.getLayoutPosition();
                    switch (layoutPosition) {
                        case 0:
                            ActivityUtils.startActivity(UserPublishOrderActivity.class);
                            break;
                        case 1:
                            ActivityUtils.startActivity(UserBuyOrderActivity.class);
                            break;
                        case 2:
                            ActivityUtils.startActivity(UserGrabOrderActivity.class);
                            break;
                        case 3:
                            ActivityUtils.startActivity(UserSalesOrderActivity.class);
                            break;
                    }
                });
            }
        };
        rvOrder.setAdapter(adapter);
    }

    @OnClick({R.id.rlSetting, R.id.llLike, R.id.llFans, R.id.llCollect, R.id.cvWallet, R.id
            .cvCustomer, R.id.cvAboutUs, R.id.llInfoEdit, R.id.cvUserMain})
    public void onViewClicked(View view) {
        // Drops taps that come too close together, so repeated taps do not stack several copies of
        // the same activity.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlSetting:
                ActivityUtils.startActivity(UserSettingActivity.class);
                break;
            case R.id.llLike:
                ActivityUtils.startActivity(UserLikeActivity.class);
                break;
            case R.id.llFans:
                ActivityUtils.startActivity(UserFansActivity.class);
                break;
            case R.id.llCollect:
                ActivityUtils.startActivity(UserCollectActivity.class);
                break;
            case R.id.cvWallet:
                ActivityUtils.startActivity(UserWalletActivity.class);
                break;
            case R.id.cvCustomer:
                ActivityUtils.startActivity(OnlineServiceActivity.class);
                break;
            case R.id.cvAboutUs:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.llInfoEdit:
                ActivityUtils.startActivity(UserInfoActivity.class);
                break;
            case R.id.cvUserMain:
                // Tells UserHomeActivity through the "self" flag that it is showing the current
                // user's own page.
                Bundle bundle = new Bundle();
                bundle.putBoolean("self", true);
                ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                break;
        }
    }

    /**
     * Runs only for a logged-in user; otherwise the header stays as it is.
     */
    private void getUserDetail() {
        if (UserManager.getInstance().isLogin()) {
            UserEngine.getUserDetail()
                    .compose(bindToLifecycle())
                    .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                        @Override
                        public void success(UserBean data) {
                            // The result is stored before the null check, so a null reply also
                            // replaces the cached user, and the header is left unchanged in that
                            // case.
                            UserManager.getInstance().saveUser(data);
                            if (data != null) {
                                Glide.with(UserFragment.this.getContext())
                                        .load(data.getAvatarUrl())
                                        .into(ivUserHead);
                                tvNickName.setText(data.getNickName());
                                tvLike.setText(data.getFollowNum());
                                tvFans.setText(data.getFansNum());
                                tvCollect.setText(data.getCollectNum());
                            }
                        }
                    });
        }
    }

    /**
     * Refreshes go through getUserDetail, so they always hit the network and are skipped entirely
     * when no user is logged in.
     */
    @Override
    public void eventMain(MessageEvent messageEvent) {
        // Reload the user profile for these event request codes
        if (messageEvent.requestCode == 2 || messageEvent.requestCode == 6
                || messageEvent.requestCode == 16) {
            getUserDetail();
        }
    }

    @Override
    public boolean isUseEventBus() {
        // Opts this fragment into event delivery, which eventMain needs in order to receive
        // MessageEvent instances.
        return true;
    }
}
