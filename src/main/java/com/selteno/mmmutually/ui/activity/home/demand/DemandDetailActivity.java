/*
 * Shows one demand, fetched with the "id" intent extra. From here the user can follow its
 * publisher, grab the demand (or edit and delete it when they published it), share it, or open its
 * address on a map. init reads the id, starts the detail request and sets up the picture list. The
 * detail callback fills the views and stores the bean in homeCommonBean; for demands the user did
 * not publish, it also starts a second request that loads the publisher into publishInfo. Click
 * handling reads both fields, so taps made before the responses arrive either do nothing or fall
 * back to defaults. Successful follow, delete and lu requests post MessageEvent codes on EventBus.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.bean.WhatTimeBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.http.engine.NeedsEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.LookPosDetailActivity;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishDemandActivity;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.ShareDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DemandDetailActivity extends BaseActivity {

    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.btnLike)
    QMUIRoundButton btnLike;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvScanCount)
    TextView tvScanCount;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.rvPic)
    RecyclerView rvPic;
    @BindView(R.id.llFrequency)
    HCommonLinearLayout llFrequency;
    @BindView(R.id.llStartDay)
    HCommonLinearLayout llStartDay;
    @BindView(R.id.llTotalCount)
    HCommonLinearLayout llTotalCount;
    @BindView(R.id.llNeedDate)
    HCommonLinearLayout llNeedDate;
    @BindView(R.id.llNeedAddress)
    HCommonLinearLayout llNeedAddress;
    @BindView(R.id.RlBottom)
    RelativeLayout RlBottom;
    @BindView(R.id.btnGrabOrder)
    AppCompatButton btnGrabOrder;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.llLu)
    LinearLayout llLu;
    @BindView(R.id.tvChat)
    TextView tvChat;
    /**
     * The demand ID from the launching intent. The detail, grab, delete and lu requests all send
     * it.
     */
    private String id;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * The detail response sets this to true when userGrabStatus is "0". The bottom button then
     * edits the demand instead of grabbing it.
     */
    private boolean publisher;
    /**
     * Holds the latest detail response and is null until that response arrives. Share, like, edit
     * and the map view all check it for null before acting.
     */
    private HomeCommonBean homeCommonBean;
    /**
     * The publisher's profile from getUserDetail. It stays null when userGrabStatus is "0",
     * because that branch requests no profile.
     */
    private UserBean publishInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        llNeedAddress.setSingleLine(false);
        getDetail();
        initRvPic();
    }

    @OnClick({R.id.ivHead, R.id.btnLike, R.id.llLookAddress, R.id.llNeedDate, R.id.tvChat, R.id.btnGrabOrder, R.id.llLu,
            R.id.llShare, R.id.llDelete})
    public void onViewClicked(View view) {
        // Taps that ViewClickUtils reports as too fast are dropped before the switch runs.
        if (ViewClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.btnGrabOrder:
                // The same button serves both roles; publisher, set by the detail response, picks
                // the branch.
                if (publisher) {
                    edit();
                } else {
                    grabOrder();
                }
                break;
            case R.id.btnLike:
                like();
                break;
            case R.id.ivHead:
                Bundle bundle=new Bundle();
                // self defaults to true with no id. That is what is sent while publishInfo is
                // null, as on the user's own demand. Otherwise self is true only when the
                // publisher's id equals the logged-in user's id.
                bundle.putBoolean("self",true);
                if (publishInfo!=null){
                    bundle.putBoolean("self", TextUtils.equals(publishInfo.getId(), UserManager.getInstance().getUserId()));
                    bundle.putString("id", publishInfo.getId());
                    bundle.putString("type", publishInfo.getUserType());
                }
                ActivityUtils.startActivity(bundle,UserHomeActivity.class);
                break;
            case R.id.tvChat:
                // Chat is skipped until the publisher profile has loaded.
                if (publishInfo != null) {
                    MutuallyUtils.startChatAct(getContext(), publishInfo);
                }
                break;
            case R.id.llDelete:
                delete();
                break;
            case R.id.llShare:
                showShareDialog();
                break;
            case R.id.llLu:
                lu();
                break;
            case R.id.llLookAddress:
                // lat and lon arrive as strings. Double.parseDouble throws NullPointerException
                // for null and NumberFormatException for non-numeric text, so the bean must carry
                // valid coordinates.
                if (homeCommonBean != null) {
                    String lat = homeCommonBean.getLat();
                    String lon = homeCommonBean.getLon();
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("latLng", new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
                    // The parts are joined with no separator. For example, province P, city C,
                    // area A and detail D give the title "PCAD".
                    bundle1.putString("title",homeCommonBean.getProvince() + homeCommonBean.getCity() + homeCommonBean.getArea() + homeCommonBean.getDetailAddress());
                    ActivityUtils.startActivity(bundle1, LookPosDetailActivity.class);
                }
                break;
        }
    }

    private void lu() {
        // On success this posts event code 15, the same code delete posts. Unlike delete, it keeps
        // the screen open.
        NeedsEngine.lu(id).compose(bindToLifecycle()).subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(Object o) {
                ToastUtils.showShort("撸成功");
                EventBus.getDefault().post(new MessageEvent<>(15));
            }
        });
    }

    private void showShareDialog() {
        if (homeCommonBean == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(getContext(), homeCommonBean.getTitle(), shareListener);
        shareDialog.show();
    }

    private void delete() {
        // The event is posted before finish() so that listeners see the removal while this screen
        // closes.
        NeedsEngine.delete(id).compose(bindToLifecycle()).subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(Object o) {
                EventBus.getDefault().post(new MessageEvent<>(15));
                ToastUtils.showShort("删除成功");
                finish();
            }
        });
    }

    private void edit() {
        // The whole bean is passed under "DEMAND_BEAN" so that PublishDemandActivity can prefill
        // its form. Nothing happens before the detail response arrives.
        if (homeCommonBean != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DEMAND_BEAN", homeCommonBean);
            ActivityUtils.startActivity(bundle, PublishDemandActivity.class);
        }
    }

    private void initRvPic() {
        // Each item is an image URL, loaded into the icPic view of its row.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_demand_detail_pic) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageLoadUtil.loadImage(DemandDetailActivity.this.getContext(), item,
                        helper.getView(R.id.icPic));
            }
        };
        rvPic.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPic.addItemDecoration(new RecyclerSpace(12));
        rvPic.setNestedScrollingEnabled(false);
        rvPic.setAdapter(adapter);
    }

    private void getDetail() {
        NeedsEngine.detail(id).compose(bindToLifecycle()).subscribe(new NetResponseObserver<HomeCommonBean>(new CommonLoadingDialog(getContext())) {

            @Override
            public void success(HomeCommonBean homeCommonBean) {
                // The bean is stored before the null check, so a null response also clears the
                // previous bean and disables the actions that check it.
                DemandDetailActivity.this.homeCommonBean = homeCommonBean;
                if (homeCommonBean != null) {
                    tvTitle.setText(homeCommonBean.getTitle());
                    tvPrice.setText(homeCommonBean.getMoney());
                    tvAddress.setText(String.format("%s %s", homeCommonBean.getProvince(), homeCommonBean.getCity()));
                    tvContent.setText(homeCommonBean.getContent());
                    String imgUrl = homeCommonBean.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The URL field may hold several comma-separated URLs. For example,
                        // "u1,u2" gives two rows and "u1" gives one. An empty field leaves the
                        // list unchanged.
                        if (imgUrl.contains(",")) {
                            adapter.setNewData(Arrays.asList(imgUrl.split(",")));
                        } else {
                            adapter.setNewData(Collections.singletonList(imgUrl));
                        }
                    }

                    // attentionStatus is a string, and only the exact text "true" counts as
                    // already following.
                    if (TextUtils.equals(DemandDetailActivity.this.homeCommonBean.getAttentionStatus(), "true")) {
                        btnLike.setText("已关注");
                    } else {
                        btnLike.setText("关注");
                    }

                    // 是否抢单
                    if (TextUtils.equals(homeCommonBean.getUserGrabStatus(), "0")) {
                        // 自己发布的
                        UserBean user = UserManager.getInstance().getUser();

                        // The header comes from the locally stored user, not from a request. That
                        // leaves publishInfo null, and chat is hidden while delete and lu are
                        // shown.
                        publisher = true;
                        ImageLoadUtil.loadImage(DemandDetailActivity.this.getContext(), user.getAvatarUrl(), ivHead);
                        tvNickName.setText(user.getNickName());
                        btnGrabOrder.setClickable(true);
                        btnGrabOrder.setText("编辑需求");
                        btnLike.setVisibility(View.GONE);
                        tvTimer.setText(user.getBrief());
                        llLu.setVisibility(View.VISIBLE);
                        tvChat.setVisibility(View.GONE);
                        llDelete.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(homeCommonBean.getUserGrabStatus(), "1")) {
                        // Status "1" makes the button unclickable and still loads the publisher's
                        // profile for the header.
                        btnGrabOrder.setClickable(false);
                        btnGrabOrder.setText("已抢单");
                        getUserDetail(homeCommonBean.getUid());
                    } else {
                        // For any other grab status, the demand's own status decides: "1" keeps
                        // the button clickable for grabbing, and any other value disables it.
                        getUserDetail(homeCommonBean.getUid());
                        if (TextUtils.equals(homeCommonBean.getStatus(), "1")) {
                            btnGrabOrder.setClickable(true);
                            btnGrabOrder.setText("立即抢单");
                        } else {
                            btnGrabOrder.setClickable(false);
                            btnGrabOrder.setText("已被他人抢单");
                        }
                    }

                    String frequency = homeCommonBean.getFrequency();
                    if (!TextUtils.isEmpty(frequency)) {
                        // Any non-empty value other than "1" counts as multiple service. An empty
                        // value leaves the row unchanged.
                        if (TextUtils.equals(frequency, "1")) {
                            llFrequency.setContentText("单次服务");
                        } else {
                            llFrequency.setContentText("多次服务");
                        }
                    }
                    String startTime = homeCommonBean.getStartTime();
                    if (!TextUtils.isEmpty(startTime)) {
                        llStartDay.setContentText(startTime);
                    }
                    String total = homeCommonBean.getTotal();
                    if (!TextUtils.isEmpty(total)) {
                        // The count gets a unit suffix, so "3" becomes "3次".
                        llTotalCount.setContentText(total + "次");
                    }
                    String date = homeCommonBean.getWhatTime();
                    if (!TextUtils.isEmpty(date)) {
                        // whatTime holds a JSON array that Gson turns into WhatTimeBean entries.
                        List<WhatTimeBean> whatTimeBeans = GsonUtils.fromJson(date, new TypeToken<List<WhatTimeBean>>() {
                        }.getType());
                        // An empty array leaves the date row as it is.
                        if (whatTimeBeans != null && !whatTimeBeans.isEmpty()) {
                            WhatTimeBean whatTimeBean = whatTimeBeans.get(0);
                            // Single service shows only the first entry: date D with start S and
                            // end E becomes "D S-E", or just "D" when there is no start. Multiple
                            // service shows first date D1 to last date Dn as "D1-Dn" and ignores
                            // the entries in between.
                            if (TextUtils.equals(frequency, "1")) {
                                if (!TextUtils.isEmpty(whatTimeBean.getStartTime())) {
                                    llNeedDate.setContentText(whatTimeBean.getDate() + " " + whatTimeBean.getStartTime() + "-" + whatTimeBean.getEndTime());
                                } else {
                                    llNeedDate.setContentText(whatTimeBean.getDate());
                                }
                            } else {
                                llNeedDate.setContentText(whatTimeBean.getDate() + "-" + whatTimeBeans.get(whatTimeBeans.size() - 1).getDate());
                            }
                        }
                    }
                    // The full address row is filled only when the detail part is present, which
                    // keeps it from showing only the region.
                    if (!TextUtils.isEmpty(homeCommonBean.getDetailAddress())) {
                        llNeedAddress.setContentText(homeCommonBean.getProvince() + homeCommonBean.getCity() + homeCommonBean.getArea() + homeCommonBean.getDetailAddress());
                    }
                }
            }
        });
    }

    private void getUserDetail(String userId) {
        // Unlike the other requests here, this one shows no loading dialog.
        UserEngine.getUserDetailByUid(userId).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>() {
                    @Override
                    public void success(UserBean user) {
                        // Stored before the null check, so a null result clears publishInfo and
                        // the avatar tap then opens the profile screen with the defaults.
                        DemandDetailActivity.this.publishInfo = user;
                        if (user != null) {
                            ImageLoadUtil.loadImage(DemandDetailActivity.this.getContext(), user.getAvatarUrl(), ivHead);
                            tvNickName.setText(user.getNickName());
                            tvTimer.setText(user.getBrief());
                        }
                    }
                });
    }

    private void like() {
        if (homeCommonBean == null) {
            return;
        }
        String followType;
        // followType "2" cancels an existing follow and "1" creates one, based on the status
        // currently held in the bean.
        if (TextUtils.equals(homeCommonBean.getAttentionStatus(), "true")) {
            followType = "2";
        } else {
            followType = "1";
        }
        MsgEngine.followOrCancel(homeCommonBean.getUid(), followType).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        // The same status check is repeated after success to flip the local state
                        // and the label. The bean and button then match the server without another
                        // detail request.
                        if (TextUtils.equals(homeCommonBean.getAttentionStatus(), "true")) {
                            ToastUtils.showShort("取消关注成功");
                            homeCommonBean.setAttentionStatus("false");
                            btnLike.setText("关注");
                        } else {
                            ToastUtils.showShort("关注成功");
                            homeCommonBean.setAttentionStatus("true");
                            btnLike.setText("已关注");
                        }
                        // Posts event code 2 so other screens can refresh their follow state.
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }

    private void grabOrder() {
        // On success this opens GrabSuccessActivity and closes this screen, so the stale grab
        // button is not shown again.
        NeedsEngine.grab(id).compose(bindToLifecycle()).subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(Object o) {
                ActivityUtils.startActivity(GrabSuccessActivity.class);
                finish();
            }
        });
    }
}
