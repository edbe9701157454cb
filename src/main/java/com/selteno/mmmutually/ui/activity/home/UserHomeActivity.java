/*
 * Shows a user's home page: a profile header, a tab pager of service, optional demand and activity
 * fragments, and, on other users' pages, a goods cart in a bottom sheet. With the "self" extra it
 * reads the stored user and hides the cart, follow and chat controls. Otherwise it loads the user
 * by id and builds the pager only after that request succeeds. Cart changes arrive through
 * onAddClick/onSubClick or an event-bus message with code 5 and go through dealCar, which rebuilds
 * the badge, per-type counts and total from the cart list. The service fragment's adapters are
 * read by dealCar, clearCar and pay, so that fragment must exist before any cart action.
 */
package com.selteno.mmmutually.ui.activity.home;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MyPagerAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.user.order.CommitOrderActivity;
import com.selteno.mmmutually.ui.fragment.user.UserHomeActivityFragment;
import com.selteno.mmmutually.ui.fragment.user.UserHomeDemandFragment;
import com.selteno.mmmutually.ui.fragment.user.UserHomeServiceFragment;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.shopcar.AddWidget;
import com.selteno.mmmutually.view.shopcar.CarAdapter;
import com.selteno.mmmutually.view.shopcar.GoodsAdapter;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.selteno.mmmutually.view.shopcar.MaxHeightRecyclerView;
import com.selteno.mmmutually.view.shopcar.ShopCarView;
import com.selteno.mmmutually.view.shopcar.ViewUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserHomeActivity extends BaseActivity implements AddWidget.OnAddClick {
    @Override
    public boolean isUseEventBus() {
        return true;
    }
    /**
     * Tab titles must match the fragment order built in initViewPager: three tabs when the service
     * type is "1" (with the demand page), otherwise two.
     */
    private static final String[] tagList = new String[]{"服务", "需求", "动态"};
    private static final String[] tagList2 = new String[]{"服务", "动态"};
    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tabSegment)
    SlidingTabLayout tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewStub2)
    View viewStub2;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.btnPay)
    QMUIRoundButton btnPay;
    @BindView(R.id.car_badge)
    TextView carBadge;
    @BindView(R.id.car_rl)
    RelativeLayout carRl;
    @BindView(R.id.rtTag)
    RoundText rtTag;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.llName)
    LinearLayout llName;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.llLevel)
    QMUIFloatLayout llLevel;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.btnLike)
    QMUIRoundButton btnLike;
    @BindView(R.id.tvLikeFans)
    TextView tvLikeFans;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.car_mainfl)
    ShopCarView shopCarView;
    @BindView(R.id.rvCarGoods)
    MaxHeightRecyclerView rvCarGoods;
    @BindView(R.id.car_container)
    LinearLayout carContainer;
    @BindView(R.id.amount_container)
    LinearLayout amountContainer;
    /**
     * carAdapter and behavior are only created by initCarAdp, on other users' pages, and stay null
     * on the user's own page.
     */
    public CarAdapter carAdapter;
    public BottomSheetBehavior behavior;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private UserBean userBean;
    /**
     * Set in initViewPager. For another user's page it stays null until the detail request
     * succeeds.
     */
    private UserHomeServiceFragment userHomeServiceFragment;
    private String id;
    /**
     * Comes from the "type" extra. On the own page it is replaced by the stored user's type, while
     * for other users it is filled from the loaded user only when the extra is empty.
     */
    private String serviceType;
    private boolean self;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both stubs become status-bar-height spacers.
        initViewStub(viewStub);
        initViewStub(viewStub2);
        self = getIntent().getBooleanExtra("self", false);
        serviceType = getIntent().getStringExtra("type");
        // If no user is stored, id stays null and serviceType keeps the extra's value, but the
        // pager is still built.
        if (self) {
            userBean = UserManager.getInstance().getUser();
            if (userBean != null) {
                id = userBean.getId();
                initUserData(userBean);
                serviceType = userBean.getUserType();
            }
            carContainer.setVisibility(View.GONE);
            shopCarView.setVisibility(View.GONE);
            btnLike.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
            initViewPager();
        } else {
            id = getIntent().getStringExtra("id");
            // The pager is built later, inside the request's success callback, so tabs are empty
            // until the user detail arrives.
            getOtherUserDetail(id);
            initCarAdp();
        }
    }

    private void initViewPager() {
        userHomeServiceFragment = UserHomeServiceFragment.newInstance(self, id, serviceType);
        fragmentList.add(userHomeServiceFragment);
        // The demand page is added only for service type "1", which matches the three-title
        // tagList.
        if (TextUtils.equals(serviceType, "1")) {
            fragmentList.add(UserHomeDemandFragment.newInstance(self, id));
        }
        fragmentList.add(UserHomeActivityFragment.newInstance(self, id));
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myPagerAdapter);
        // A limit of 3 covers every page (at most three), so no fragment is destroyed when
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        if (TextUtils.equals(serviceType, "1")){
            tabSegment.setViewPager(viewPager, tagList);
        } else {
            tabSegment.setViewPager(viewPager, tagList2);
        }
    }

    private void getOtherUserDetail(String id) {
        UserEngine.getUserDetailByUid(id)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(UserBean data) {
                        userBean = data;
                        // The pager is built even when data is null, so the tabs still appear
                        // without profile details.
                        if (data != null) {
                            initUserData(data);
                            // A non-empty "type" extra takes precedence over the loaded user's own
                            // type.
                            if (TextUtils.isEmpty(serviceType)) {
                                serviceType = userBean.getUserType();
                            }
                        }
                        initViewPager();
                    }
                });
    }

    private void initUserData(UserBean userBean) {
        ImageLoadUtil.loadImage(getContext(), userBean.getAvatarUrl(), ivHead);
        tvNickName.setText(userBean.getNickName());
        // Only types "1" and "2" set the tag text. Any other value leaves the layout's text
        // unchanged.
        if (TextUtils.equals(userBean.getUserType(), "1")) {
            rtTag.setText("个人认证");
        } else if (TextUtils.equals(userBean.getUserType(), "2")) {
            rtTag.setText("商家认证");
        }
        if (TextUtils.equals(userBean.getSex(), "1")) {
            ivSex.setBackgroundResource(R.mipmap.icon_user_home_boy);
        } else if (TextUtils.equals(userBean.getSex(), "2")) {
            ivSex.setBackgroundResource(R.mipmap.icon_user_home_girl);
        }
        MutuallyUtils.initLevelView(getContext(), llLevel, userBean.getIconType(), userBean.getIconCount());
        // Age is shown as the number followed by the unit, e.g. 25 gives "25岁".
        tvAge.setText(userBean.getAge() + "岁");
        tvCity.setText(userBean.getCity());
        tvContent.setText(userBean.getBrief());
        tvLikeFans.setText(userBean.getBePraisedNum() + "被赞  " + userBean.getFollowNum() + "关注  " + userBean.getFansNum() + "粉丝");
        // Only the followed state changes the button text; otherwise it keeps the layout's text.
        if (TextUtils.equals(userBean.getAttentionStatus(), "true")) {
            btnLike.setText("已关注");
        }
    }

    private void initCarAdp() {
        behavior = BottomSheetBehavior.from(carContainer);
        shopCarView.setBehavior(behavior);
        rvCarGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        ((DefaultItemAnimator)rvCarGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        carAdapter = new CarAdapter(new ArrayList<>(), this);
        carAdapter.bindToRecyclerView(rvCarGoods);
    }

    private void initViewStub(View view) {
        int height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // The height equals the status bar's.
        view.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }


    @OnClick({R.id.tvClear, R.id.btnLike, R.id.btnPay, R.id.ivChat})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvClear:
                ViewUtils.showClearCar(getContext(), (dialog, which) -> clearCar());
                break;
            case R.id.btnLike:
                like();
                break;
            case R.id.btnPay:
                // The order is built from the service fragment's goods list, not from the cart
                // adapter: every item with a count above zero goes in, and an empty selection
                // opens nothing.
                List<GoodsBean> data = userHomeServiceFragment.getGoodsAdapter().getData();
                List<GoodsBean> temp = new ArrayList<>();
                for (GoodsBean goodsBean : data) {
                    if (goodsBean.getSelectCount() > 0) {
                        temp.add(goodsBean);
                    }
                }
                if (temp.isEmpty()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The cast holds because temp is an ArrayList. GoodsBean must be Parcelable for
                // the bundle.
                bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) temp);
                bundle.putString("serviceType", serviceType);
                ActivityUtils.startActivity(bundle, CommitOrderActivity.class);
                break;
            case R.id.ivChat:
                if (userBean != null) {
                    MutuallyUtils.startChatAct(getContext(), userBean);
                }
                break;
        }
    }

    private void like() {
        if (userBean == null) {
            return;
        }
        String action;
        // The action follows the current state: "2" when already followed, "1" otherwise.
        if (TextUtils.equals(userBean.getAttentionStatus(), "true")) {
            action = "2";
        } else {
            action = "1";
        }
        MsgEngine.followOrCancel(userBean.getId(), action)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        // The local state is flipped only after the server call succeeds. The
                        // event with code 2 is posted after either change.
                        if (TextUtils.equals(userBean.getAttentionStatus(), "true")) {
                            ToastUtils.showShort("取消关注成功");
                            userBean.setAttentionStatus("false");
                            btnLike.setText("关注");
                        } else {
                            ToastUtils.showShort("关注成功");
                            userBean.setAttentionStatus("true");
                            btnLike.setText("已关注");
                        }
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }

    @Override
    public void onAddClick(View view, GoodsBean goodsBean) {
        // The cart is updated before the fly-to-cart animation starts from the tapped view.
        dealCar(goodsBean);
        ViewUtils.addTvAnim(view, shopCarView.carLoc, getContext(), rootView);
    }

    @Override
    public void onSubClick(GoodsBean goodsBean) {
        dealCar(goodsBean);
    }

    /**
     * Rebuilds cart totals by scanning the cart, swapping in goodsBean where ids match. Example:
     * cart A (count 2, price 10, type t1) and B (1, price 5, t1), with B raised to 2. B's row is
     * replaced, giving badge 4, t1=4 and amount 30. If B drops to 0, B is counted as zero and then
     * removed, giving 2/t1=2/20. A new C (1, price 3, t2) is appended after the loop, adding 1 to
     * the badge, t2=1 and 3 to the amount.
     */
    private void dealCar(GoodsBean goodsBean) {
        boolean inCart = false;
        int badge = 0;
        BigDecimal amount = new BigDecimal(0);
        Map<String, Long> countMap = new HashMap<>();
        // While the sheet is open, edits come from the cart rows, so the goods list is redrawn to
        // show the new counts.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            userHomeServiceFragment.getGoodsAdapter().notifyDataSetChanged();
        }
        List<GoodsBean> list = carAdapter.getData();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            GoodsBean bean = list.get(i);
            if (TextUtils.equals(bean.getId(), goodsBean.getId())) {
                // A zero count only records the index. Removal waits until after the loop so the
                // indexes being iterated do not shift.
                if (goodsBean.getSelectCount() == 0) {
                    index = i;
                    bean = goodsBean;
                } else {
                    carAdapter.setData(i, goodsBean);
                    bean = goodsBean;
                }
                inCart = true;
            }
            // For the matched row, bean is now goodsBean, so totals use the new count rather than
            // the stale cart entry.
            badge += bean.getSelectCount();
            if (countMap.containsKey(bean.getPetTypeId())) {
                countMap.put(bean.getPetTypeId(), countMap.get(bean.getPetTypeId()) + bean.getSelectCount());
            } else {
                countMap.put(bean.getPetTypeId(), bean.getSelectCount());
            }

            // Each item's price must be non-null. The line total is price times count, e.g. 10 x 2
            // = 20.
            BigDecimal itemPrice = bean.getPrice().multiply(BigDecimal.valueOf(bean.getSelectCount()));
            amount = amount.add(itemPrice);
        }
        if (index >= 0) {
            carAdapter.remove(index);
        } else {
            // A new item is appended only if its count is positive, so a decrement of something
            // not in the cart changes nothing.
            if (!inCart && goodsBean.getSelectCount() > 0) {
                carAdapter.addData(goodsBean);
                if (countMap.containsKey(goodsBean.getPetTypeId())) {
                    countMap.put(goodsBean.getPetTypeId(), countMap.get(goodsBean.getPetTypeId()) + goodsBean.getSelectCount());
                } else {
                    countMap.put(goodsBean.getPetTypeId(), goodsBean.getSelectCount());
                }
                BigDecimal itemPrice = goodsBean.getPrice().multiply(BigDecimal.valueOf(goodsBean.getSelectCount()));
                amount = amount.add(itemPrice);
                badge += goodsBean.getSelectCount();
            }
        }
        shopCarView.showBadge(badge);
        // Per-type counts go to the service fragment's type list, while the badge and total go to
        // the cart bar.
        userHomeServiceFragment.getTypeAdapter().updateBadge(countMap);
        shopCarView.updateAmount(amount, badge);
    }

    private void clearCar() {
        List<GoodsBean> list = carAdapter.getData();
        // Each cart entry's count is set to 0 before the cart is emptied.
        for (int i = 0; i < list.size(); i++) {
            GoodsBean bean = list.get(i);
            bean.setSelectCount(0);
        }
        carAdapter.setNewData(new ArrayList<>());
        // The goods list is redrawn, then the badge, per-type counts and total are all reset to
        // zero.
        userHomeServiceFragment.getGoodsAdapter().notifyDataSetChanged();
        shopCarView.showBadge(0);
        userHomeServiceFragment.getTypeAdapter().updateBadge(new HashMap<>());
        shopCarView.updateAmount(new BigDecimal(0), 0);
    }

    @Override
    public void eventMain(MessageEvent messageEvent) {
        // Code 5 carries a GoodsBean with a new count. Any other code is ignored here.
        if (messageEvent.requestCode == 5) {
            GoodsBean selectBean = (GoodsBean) messageEvent.data;
            if (selectBean == null) {
                return;
            }
            GoodsAdapter goodsAdapter = userHomeServiceFragment.getGoodsAdapter();
            List<GoodsBean> goodsList = goodsAdapter.getData();
            GoodsBean listBean = null;
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean goodsBean = goodsList.get(i);
                if (TextUtils.equals(goodsBean.getId(), selectBean.getId())) {
                    // Only the first entry with a matching id is updated, and the loop stops
                    // there.
                    goodsBean.setSelectCount(selectBean.getSelectCount());
                    listBean = goodsBean;
                    break;
                }
            }
            // Setting the same list again redraws every row so the new count shows.
            goodsAdapter.setNewData(goodsList);
            // The cart receives the goods-list entry that was just updated. Goods of another open
            // home page are not in this list and leave this cart as it is.
            if (listBean != null) {
                dealCar(listBean);
            }
        }
    }
}
