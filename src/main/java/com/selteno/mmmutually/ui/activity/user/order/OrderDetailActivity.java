/*
 * Shows the detail screen for one order, with its buttons, texts and countdowns chosen by the
 * order's status and the viewer's role. init reads the order id, order type and user type from the
 * intent, then fetches the expiry settings (PayTimeBean). Only that request's success callback
 * loads the details, because the pay and confirm countdowns parse their minute values.
 * getOrderDetail clears the screen, then picks the service-order or demand-order endpoint. Each
 * detail callback tags both bottom buttons with the status string, and doBottom2 reads that tag to
 * choose an action. Actions post list-refresh events and then reload or close, and the shared
 * countDownTimer is stopped before each reload and on destroy.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.OrderNeedDetailBean;
import com.selteno.mmmutually.bean.OrderServiceDetailBean;
import com.selteno.mmmutually.bean.PayTimeBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.ui.activity.home.demand.PayActivity;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.OrderStepView;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.dialog.CancelOrderDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {


    /**
     * Intent extra key for the viewer's role. It is read with default 0, which matches neither
     * role 1 nor role 2, so every role-specific button stays hidden when the extra is missing.
     */
    public static final String USER_TYPE = "user_type";

    @BindView(R.id.rvOrderList)
    RecyclerView rvOrderList;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvServiceTime)
    TextView tvServiceTime;
    @BindView(R.id.tvMarker)
    TextView tvMarker;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.stepView)
    OrderStepView stepView;
    @BindView(R.id.tvTitleDes)
    TextView tvTitleDes;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.rtBottom1)
    RoundText rtBottom1;
    @BindView(R.id.rtBottom2)
    RoundText rtBottom2;

    /**
     * "1" selects the service-order endpoints and "2" the demand-order endpoints. Any other value
     * means details are never fetched, and finish, confirm and cancel return without sending a
     * request.
     */
    private String orderType;
    private String orderId;
    /**
     * Set only while the status is "101" and userType is 1, where it also fills the header as "¥"
     * plus the amount.
     */
    private String totalPrice;
    /**
     * Holds at most one live countdown. startTimer replaces this field without cancelling the old
     * timer, so it relies on getOrderDetail having called stopTimer before each reload.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null until getPayTime succeeds. The status branches parse its expire-pay and
     * expire-confirm minute strings, so details must not render before it is set.
     */
    private PayTimeBean payTimeBean;
    private int userType;//用户身份

    /**
     * Binds one goods row per GoodsBean. A price ending in ".00" is shown without decimals, so
     * "25.00" becomes "¥25" while "25.50" stays "¥25.50". The count is shown as "x3" for "3", and
     * the count view is removed entirely when the count is empty.
     */
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_item_user_order) {
                @Override
                protected void convert(BaseViewHolder helper, GoodsBean item) {
                    helper.getView(R.id.viewSpace).setVisibility(View.VISIBLE);
                    QMUIRadiusImageView roundedImageView = helper.getView(R.id.ivHead);
                    ImageLoadUtil.loadImageMore(OrderDetailActivity.this.getContext(), item.getImgUrl(), roundedImageView);
                    helper.setText(R.id.tvTitle, item.getTitle());
                    helper.setText(R.id.tvContent, item.getContent());
                    String priceStr = item.getMoney();
                    // The emptiness check comes before endsWith, so an empty or null price skips
                    // the trimming branch.
                    if (!TextUtils.isEmpty(priceStr) && priceStr.endsWith(".00")) {
                        helper.setText(R.id.tvPrice, "¥" + priceStr.replace(".00", ""));
                    } else {
                        helper.setText(R.id.tvPrice, "¥" + priceStr);
                    }
                    // GONE rather than INVISIBLE, so a row without a count leaves no blank gap.
                    if (!TextUtils.isEmpty(item.getCount())) {
                        helper.getView(R.id.tvCount).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tvCount, "x" + item.getCount());
                    } else {
                        helper.getView(R.id.tvCount).setVisibility(View.GONE);
                    }
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The adapter starts empty; rows appear only when a detail callback calls setNewData.
        rvOrderList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderList.setAdapter(adapter);

        // These keys match the ones doBottom2 puts into the bundles it passes to the pay and
        // evaluation screens.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");

        //用户身份
        userType = getIntent().getIntExtra(USER_TYPE, 0);

        // Details are loaded from inside the success callback of this request, not directly here.
        getPayTime();
    }

    //获取订单到期时间
    private void getPayTime() {
        // bindToLifecycle ties the request to the activity's lifecycle. The pay-time bean is
        // stored before getOrderDetail runs, so the branches that parse it find it set.
        CommonEngine.getExpireTime()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PayTimeBean>() {
                    @Override
                    public void success(PayTimeBean bean) {
                        payTimeBean = bean;
                        getOrderDetail();
                    }
                });
    }

    //获取订单详情
    private void getOrderDetail() {
        // Resets the screen before every load: stops the countdown, hides both buttons, and clears
        // the timer and description texts. The status branches only switch things on, so a reload
        // after an action starts from a blank state.
        stopTimer();
        rtBottom1.setVisibility(View.GONE);
        rtBottom2.setVisibility(View.GONE);
        tvTimer.setText("");
        tvDes.setText("");

        // TextUtils.equals accepts a null orderType; an unknown type leaves the screen in its
        // reset state.
        if (TextUtils.equals(orderType, "1")) {
            getServiceOrderDetail();
        } else if (TextUtils.equals(orderType, "2")) {
            getNeedOrderDetail();
        }
    }

    /**
     * An event with request code 13 reloads the details and reuses the pay-time bean already
     * loaded. Any other code is ignored.
     */
    @Override
    public void eventMain(MessageEvent event)
    {
        switch (event.requestCode) {
            case 13:
                getOrderDetail();
                break;
        }
    }

    @OnClick({R.id.rtBottom1, R.id.rtBottom2})
    public void onViewClicked(View view) {
        // Drops taps that come too fast, so a double tap does not send two accept, finish or
        // confirm requests.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rtBottom1:
                doBottom1();
                break;
            case R.id.rtBottom2:
                doBottom2(view);
                break;
        }
    }

    /**
     * Every status branch that shows rtBottom1 labels it as cancel, so this button needs no status
     * check.
     */
    private void doBottom1() {
        //取消
        showCancelDialog();
    }

    private void doBottom2(View view) {
        // The tag is the status string written by the last detail callback. Before any load the
        // tag is unset, and the method returns without doing anything.
        String status = (String) view.getTag();
        if (TextUtils.isEmpty(status)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderType", orderType);
        bundle.putString("orderId", orderId);
        // Each case matches the label shown for that status. A button is visible only for the role
        // that the render code picks, so status "101" can reach PayActivity only for userType 1.
        // Statuses "200" and "205" never show the button, so they have no case here.
        switch (status) {
            // Status "100" is rendered only by the service-order callback, which is why undertake
            // always calls the service endpoint.
            case "100":
                //立即接单
                undertake();
                break;
            case "101":
                //立即支付
                ActivityUtils.startActivity(bundle, PayActivity.class);
                break;
            case "102":
                //完成
                finishOrder();
                break;
            case "103":
                //确认完成
                confirmOrder();
                break;
            case "104":
                //去评价
                ActivityUtils.startActivity(bundle, EvaluationActivity.class);
                break;
        }
    }


    //服务单 获取接单详情
    private void getServiceOrderDetail() {
        // Maps service-order statuses "100" through "104" to the step view's stages in order.
        // Status "200" marks the steps complete, and "205" shows the cancel reason instead of a
        // step.
        OrderEngine.orderServiceDetail(orderId)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<OrderServiceDetailBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(OrderServiceDetailBean bean) {
                        // A null bean leaves the screen in the reset state that getOrderDetail
                        // set.
                        if (bean == null) return;
                        String status = bean.getStatus();
                        // Both tags are set before the switch, so any button the switch then shows
                        // carries the current status.
                        rtBottom1.setTag(status);
                        rtBottom2.setTag(status);
                        // createTime is epoch milliseconds held as a string. It is parsed after
                        // the switch for the create-time label, and the demand flow also uses it
                        // as a countdown start.
                        String time = bean.getCreateTime();
                        switch (status) {
                            case "100":
                                stepView.step();
                                rtBottom1.setVisibility(View.VISIBLE);
                                tvTitleDes.setText("等待接单");
                                rtBottom1.setText("取消订单");
                                // Only the provider (role 2) can accept a waiting order, so only
                                // that role gets the second button.
                                if (userType == 2) {
                                    //服务者
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("立即接单");
                                }
                                break;
                            case "101":
                                stepView.step1();
                                rtBottom1.setVisibility(View.VISIBLE);
                                rtBottom1.setText("取消订单");

                                // In service orders the payment window counts from acceptTime.
                                // Demand orders count from createTime instead.
                                String acceptTime = bean.getAcceptTime();
                                if (userType == 1) {
                                    //购买者
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("立即支付");
                                    totalPrice = bean.getTotalAmount();
                                    tvTitleDes.setText("¥" + totalPrice);
                                    // Example: with acceptTime at T and expirePayTime "30", the
                                    // deadline is T + 30 minutes. The label then counts down the
                                    // time that remains until then.
                                    startTimer(acceptTime, Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpirePayTime()), "后，如您未付款，订单将自动关闭");
                                } else {
                                    tvTitleDes.setText("等待对方支付");
                                    startTimer(acceptTime, Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpirePayTime()), "后系统将自动关闭订单");
                                }

                                break;
                            case "102":
                                stepView.step2();
                                tvTitleDes.setText("付款成功");
                                tvDes.setText("等待服务者完成服务");
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (userType == 2) {
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("完成");
                                }
                                break;
                            case "103":
                                stepView.step3();
                                // The buyer gets the confirm button without a countdown. Only the
                                // provider's view runs a timer, counting from startTime plus
                                // expireConfirmTime minutes.
                                if (userType == 1) {
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("确认完成");
                                    tvTitleDes.setText("等待确认");
                                } else {
                                    tvTitleDes.setText("等待对方确认");
                                    startTimer(bean.getStartTime(), Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpireConfirmTime()), "后系统将自动确认完成");
                                }

                                break;
                            case "104":
                                // Each role may review only while its own review is missing.
                                // Example: buyer (1) with isComment "1" (only the provider has
                                // reviewed) gets the evaluate button. Provider (2) with "1" falls
                                // to the "already reviewed" branch.
                                String isComment = bean.getIsComment();
                                //0未评论1服务者已评论2下单者已评论
                                stepView.step4();
                                if (userType == 1 && (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "1"))) {
                                    tvTitleDes.setText("等待评价");
                                    tvDes.setText("您已确认完成，赶快去评价吧！");
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("去评价");
                                } else if (userType == 2 && (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "2"))) {
                                    tvTitleDes.setText("等待评价");
                                    tvDes.setText("对方已确认完成，赶快去评价吧！");
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("去评价");
                                } else if (userType == 2 && TextUtils.equals(isComment, "1")) {
                                    tvTitleDes.setText("您已评价");
                                    tvDes.setText("对方已确认完成，等待对方评价！");
                                } else if (userType == 1 && TextUtils.equals(isComment, "2")) {
                                    tvTitleDes.setText("您已评价");
                                    tvDes.setText("对方已确认完成，等待对方评价！");
                                } else {
                                    tvTitleDes.setText("双方已互评");
                                }
                                break;
                            // No step method runs for a cancelled order. The timer text view is
                            // reused as the "cancel reason" label, and the description shows the
                            // reason.
                            case "205":
                                tvTitleDes.setText("订单已取消");
                                tvTimer.setText("取消原因：");
                                tvDes.setText(bean.getReason());
                                break;
                            case "200":
                                stepView.complete();
                                tvTitleDes.setText("订单已完成");
                                break;
                        }
                        // These fields are filled for every status, including statuses the switch
                        // does not handle. The address parts are joined with no separator.
                        adapter.setNewData(bean.getItems());
                        tvOrderNo.setText(bean.getOrderNo());
                        // The create time is converted from epoch milliseconds with TimeUtils'
                        // default format.
                        tvCreateTime.setText(TimeUtils.millis2String(Long.parseLong(time)));
                        tvServiceTime.setText(bean.getServiceTime());
                        tvMarker.setText(bean.getNote());
                        tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getDetailAddress());
                    }
                });
    }

    //需求单 获取接单详情
    private void getNeedOrderDetail() {
        // Demand orders have no "100" case; their first handled status is "101", waiting for
        // payment.
        OrderEngine.orderNeedDetail(orderId)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<OrderNeedDetailBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(OrderNeedDetailBean bean) {
                        if (bean == null) return;
                        String status = bean.getStatus();
                        rtBottom1.setTag(status);
                        rtBottom2.setTag(status);
                        String time = bean.getCreateTime();
                        switch (status) {
                            case "101":
                                stepView.step1();
                                rtBottom1.setVisibility(View.VISIBLE);
                                rtBottom1.setText("取消订单");
                                if (userType == 1) {
                                    //订单发布者（下单者），需要支付
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("立即支付");
                                    totalPrice = bean.getTotalAmount();
                                    tvTitleDes.setText("¥" + totalPrice);
                                    // The payment deadline counts from the order's createTime
                                    // here, not from an accept time.
                                    startTimer(time, Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpirePayTime()), "后，如您未付款，订单将自动关闭");
                                } else {
                                    tvTitleDes.setText("等待对方支付");
                                    startTimer(time, Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpirePayTime()), "后系统将自动关闭订单");
                                }
                                break;
                            case "102":
                                stepView.step2();
                                tvTitleDes.setText("付款成功");
                                tvDes.setText("等待服务者完成服务");
                                if (userType == 2) {
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("完成");
                                }
                                break;
                            case "103":
                                stepView.step3();
                                tvTitleDes.setText(userType == 1 ? "等待确认" : "等待对方确认");
                                // Unlike service orders, the confirm countdown runs for both
                                // roles. Only the buyer also gets the confirm button.
                                startTimer(bean.getStartTime(), Calendar.MINUTE, Integer.parseInt(payTimeBean.getExpireConfirmTime()), "系统将自动确认");
                                if (userType == 1) {
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("确认完成");
                                }
                                break;
                            case "104":
                                String isComment = bean.getIsComment();
                                stepView.step4();
                                // Same review rules as the service flow. Only the text for a buyer
                                // whose review is already in differs.
                                if (userType == 1 && (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "1"))) {
                                    //isComment 0未评论1服务者已评论2下单者已评论
                                    tvTitleDes.setText("等待评价");
                                    tvDes.setText("您已确认完成，赶快去评价吧！");
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("去评价");
                                } else if (userType == 2 && (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "2"))) {
                                    tvTitleDes.setText("等待评价");
                                    tvDes.setText("对方已确认完成，赶快去评价吧！");
                                    rtBottom2.setVisibility(View.VISIBLE);
                                    rtBottom2.setText("去评价");
                                } else if (userType == 2 && TextUtils.equals(isComment, "1")) {
                                    tvTitleDes.setText("您已评价");
                                    tvDes.setText("对方已确认完成，等待对方评价！");
                                } else if (userType == 1 && TextUtils.equals(isComment, "2")) {
                                    tvTitleDes.setText("您已评价");
                                    tvDes.setText("您已确认完成，等待对方评价！");
                                } else {
                                    tvTitleDes.setText("双方已互评");
                                }
                                break;
                            // Cancelled orders reuse the timer and description views for the
                            // reason, just as in the service flow.
                            case "205":
                                tvTitleDes.setText("订单已取消");
                                tvTimer.setText("取消原因：");
                                tvDes.setText(bean.getReason());
                                break;
                            case "200":
                                stepView.complete();
                                tvTitleDes.setText("订单已完成");
                                break;
                        }

                        // The shared fields are filled for every status, the same way as in the
                        // service callback.
                        adapter.setNewData(bean.getItems());
                        tvOrderNo.setText(bean.getOrderNo());
                        tvCreateTime.setText(TimeUtils.millis2String(Long.parseLong(time)));
                        tvServiceTime.setText(bean.getServiceTime());
                        tvMarker.setText(bean.getNote());
                        tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getDetailAddress());
                    }
                });
    }

    //开启计时器
    private void startTimer(String timeStr, int field, int amount, String des) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        long time = Long.parseLong(timeStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(field, amount);
        Date deadline = calendar.getTime();
        long finallyMillis = deadline.getTime() - System.currentTimeMillis();

        countDownTimer = new CountDownTimer(finallyMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(millisUntilFinished);
                // Skips UI writes once the activity is finishing.
                if (!isFinishing()) {
                    // field is passed on so the formatter knows the unit of the window. des is
                    // appended after the remaining time.
                    tvDes.setText(MutuallyUtils.formatLongToTimeStr(field, millisUntilFinished) + des);
                }
            }

            @Override
            public void onFinish() {
                refreshOrderList();
                ToastUtils.showShort("订单已关闭");
                finish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Accepts a service order. On success it notifies the lists and hides the button at once, then
     * reloads the screen, which re-renders the buttons for the new status.
     */
    private void undertake() {
        OrderEngine.orderServiceUndertake(orderId, 1)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object bean) {
                        refreshOrderList();
                        ToastUtils.showShort("接单成功");
                        rtBottom2.setVisibility(View.GONE);
                        getOrderDetail();
                    }
                });
    }


    /**
     * Chooses the finish endpoint by orderType. The Observable is raw because the two endpoints
     * are assigned to one variable, and the result is read as Object.
     */
    private void finishOrder() {
        Observable observable = null;
        if (TextUtils.equals(orderType, "1")) {
            observable = OrderEngine.orderServiceFinish(orderId);
        } else if (TextUtils.equals(orderType, "2")) {
            observable = OrderEngine.orderNeedFinish(orderId);
        }
        // Null only when orderType is neither "1" nor "2"; then no request is sent.
        if (observable == null) {
            return;
        }
        observable.compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object bean) {
                        refreshOrderList();
                        ToastUtils.showShort("提交成功");
                        rtBottom2.setVisibility(View.GONE);
                        getOrderDetail();
                    }
                });
    }

    /**
     * Same pattern as finishOrder, using the confirm endpoints; success also refreshes the lists
     * and reloads.
     */
    private void confirmOrder() {

        Observable observable = null;
        if (TextUtils.equals(orderType, "1")) {
            //服务单
            observable = OrderEngine.orderServiceConfirm(orderId);
        } else if (TextUtils.equals(orderType, "2")) {
            //需求单
            observable = OrderEngine.orderNeedConfirm(orderId);
        }

        // Without a known order type there is no endpoint to call, so the tap does nothing.
        if (observable == null) {
            return;
        }
        observable.compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object bean) {
                        refreshOrderList();
                        ToastUtils.showShort("提交成功");
                        rtBottom2.setVisibility(View.GONE);
                        getOrderDetail();
                    }
                });
    }

    /**
     * The dialog's callback receives the chosen reason and sends it to the endpoint for this order
     * type. On success the screen closes instead of reloading, since a cancelled order needs no
     * further action here.
     */
    private void showCancelDialog() {
        CancelOrderDialog dialog = new CancelOrderDialog(getContext(), reason -> {
            Observable observable = null;
            if (TextUtils.equals(orderType, "1")) {
                observable = OrderEngine.orderServiceCancel(orderId, reason);
            } else if (TextUtils.equals(orderType, "2")) {
                observable = OrderEngine.orderNeedCancel(orderId, reason);
            }
            if (observable == null) {
                return;
            }
            observable.compose(bindToLifecycle())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                        @Override
                        public void success(Object bean) {
                            refreshOrderList();
                            ToastUtils.showShort("订单已取消");
                            finish();
                        }
                    });
        });
        dialog.show();
    }

    /**
     * 刷新订单列表
     */
    final void refreshOrderList() {
        EventBus.getDefault().post(new MessageEvent<>(12));
        EventBus.getDefault().post(new MessageEvent<>(9));
    }


    @Override
    public boolean isUseEventBus() {
        // Returns true so that the base class's EventBus handling applies and eventMain can
        // receive events.
        return true;
    }

    /**
     * Stops the countdown so no tick or onFinish runs after destroy; onFinish would otherwise post
     * events and call finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * Cancels the timer and clears the field, so calling this twice or with no timer does nothing.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
