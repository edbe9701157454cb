/*
 * Shows a paged list of order messages from MsgEngine.orderList in a RecyclerView inside a
 * SmartRefreshLayout, and lets the user act on each order. Each row decides which action buttons
 * to show from its objectStatus, type and role. Clicking a button either opens another screen or
 * calls OrderEngine, and a successful call reloads from the first page. The shared page field
 * decides which page getList asks for: refresh sets it to 1, load-more raises it, and a failed
 * load-more lowers it again. An EventBus event with request code 9 also reloads the list.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.MsgOrderBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.user.order.CommitOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.OrderDetailActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CancelOrderDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 小助手消息
 *
 */
public class BusinessAssistantActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    /**
     * Created in initRv. getList replaces its data on page 1 and appends to it on later pages, and
     * each row's views and clicks are bound in its convert callback.
     */
    private BaseQuickAdapter<MsgOrderBean, BaseViewHolder> adapter;
    /**
     * One-based page number shared by refresh, load-more, the action callbacks and eventMain.
     * getList reads it when it sends the request, so callers must set it before calling getList.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_assistant;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Two seconds after opening, posts a MessageEvent with code 18 and false on the default
        // EventBus.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new MessageEvent(18, false)), 2000);

        // initRv must run before getList, because getList's callbacks use the adapter, which only
        // initRv creates.
        initRv();
        getList();
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. If the request fails, onFailure
                // lowers it again, so the next pull asks for the same page.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes getList replace the rows instead of appending to
                // them.
                page = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        (adapter = new BaseQuickAdapter<MsgOrderBean, BaseViewHolder>(R.layout.item_business_assistant) {
            @Override
            protected void convert(BaseViewHolder helper, MsgOrderBean item) {
                helper.setText(R.id.tvNickName, item.getNickName());
                helper.setText(R.id.tvStatus, item.getTips());
                // createTime is parsed as epoch milliseconds and shown as yyyy-MM-dd HH:mm in the
                // default locale. An empty value shows the prefix with no time.
                if (TextUtils.isEmpty(item.getCreateTime())) {
                    helper.setText(R.id.tvCreateTime, "成功创建于 ");
                } else {
                    helper.setText(R.id.tvCreateTime, "成功创建于 " +
                            TimeUtils.millis2String(Long.parseLong(item.getCreateTime()),
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
                }
                // Rows are recycled, so the status colour is reset on every bind. Only status
                // "101" with role serviced changes it below.
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_6f7884));

                // Avatar, content, time and total price all come from this nested body, not from
                // the top-level item.
                MsgOrderBean.BodyBean body = item.getBody();

                ImageLoadUtil.loadImage(getContext(), body.getImgUrl(), helper.getView(R.id.ivHead));

                helper.setText(R.id.tvContent, "预约内容：" + body.getContent());
                helper.setText(R.id.tvTime, "预约时间：" + body.getTime());
                helper.setText(R.id.tvMoney, "总价：¥" + body.getTotalPrice());


                RoundText rtPay = helper.getView(R.id.rtPay);
                RoundText rtChangeOrder = helper.getView(R.id.rtChangeOrder);
                RoundText rtSelectTa = helper.getView(R.id.rtSelectTa);
                QMUIRoundLinearLayout llChat = helper.getView(R.id.llChat);
                // All four action views are hidden first because a recycled row keeps the
                // visibility of its previous item. The switch then shows only the views this item
                // allows.
                rtPay.setVisibility(View.GONE);
                rtChangeOrder.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                rtSelectTa.setVisibility(View.GONE);
                String role = item.getRole();
                String objectStatus = item.getObjectStatus();
                // Status "100" with type "11" shows the change-order button for either role, plus
                // the accept button for servant or the chat entry for any other role. Status "100"
                // with any other type shows select and chat only for serviced. "101" only
                // recolours the status for serviced, "102" shows chat for serviced, and any other
                // status leaves everything hidden.
                switch (objectStatus) {
                    case "100":
                        if (TextUtils.equals(item.getType(), "11")) {
                            if (TextUtils.equals(role, "servant")) {
                                rtChangeOrder.setVisibility(View.VISIBLE);
                                // rtChangeOrder's click handler branches on this exact text, so
                                // this label and the string compared there must change together.
                                rtChangeOrder.setText("取消订单");

                                rtSelectTa.setVisibility(View.VISIBLE);
                                // rtSelectTa's click handler branches on this exact text, as it
                                // does for the select label further down.
                                rtSelectTa.setText("立即接单");
                            } else {
                                rtChangeOrder.setVisibility(View.VISIBLE);
                                rtChangeOrder.setText("修改订单");

                                llChat.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (TextUtils.equals(role, "serviced")) {
                                rtSelectTa.setVisibility(View.VISIBLE);
                                rtSelectTa.setText("选择TA");

                                llChat.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "101":
                        if (TextUtils.equals(role, "serviced")) {
                            helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_ff1a1a));
                        }
                        break;
                    case "102":
                        if (TextUtils.equals(role, "serviced")) {
                            llChat.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        rtSelectTa.setVisibility(View.GONE);
                        break;
                }

                // Type "13" at status "100" opens the demand detail with the object id. Every
                // other case opens the order detail with orderType "1" for type "11" and "2"
                // otherwise, and user_type 1 for serviced and 2 for any other role. For example,
                // type "12" with role servant gives orderType "2" and user_type 2.
                helper.getView(R.id.rtGoDetail).setOnClickListener((v) -> {
                    if (TextUtils.equals(item.getType(), "13") && TextUtils.equals(objectStatus, "100")) {
                        Bundle extras = new Bundle();
                        extras.putString("id", item.getObjectId());
                        ActivityUtils.startActivity(extras, DemandDetailActivity.class);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putString("orderType", TextUtils.equals(item.getType(), "11") ? "1" : "2");
                        extras.putString("orderId", item.getObjectId());
                        extras.putInt("user_type", TextUtils.equals(role, "serviced") ? 1 : 2);
                        ActivityUtils.startActivity(extras, OrderDetailActivity.class);
                    }
                });

                // Chooses the action from the button's current text rather than from the item's
                // status, so it follows whatever label convert set for this bind.
                rtChangeOrder.setOnClickListener((v) -> {
                    String label = rtChangeOrder.getText().toString();
                    if (TextUtils.equals(label, "取消订单")) {
                        showCancelDialog(item.getObjectId());
                    } else if (TextUtils.equals(label, "修改订单")) {
                        Bundle extras = new Bundle();
                        extras.putString("id", item.getObjectId());
                        ActivityUtils.startActivity(extras, CommitOrderActivity.class);
                    }
                });

                // Uses the same text-based choice: accept calls undertake with the whole item,
                // select passes the item's grab id to selectTA, and the other two labels open the
                // order detail without user_type.
                rtSelectTa.setOnClickListener((v) -> {
                    String label = rtSelectTa.getText().toString();
                    if (TextUtils.equals(label, "立即接单")) {
                        undertake(item);
                    } else if (TextUtils.equals(label, "选择TA")) {
                        selectTA(item.getGrabld());
                    } else if (TextUtils.equals(label, "确认完成")) {
                        Bundle extras = new Bundle();
                        extras.putString("orderType", TextUtils.equals(item.getType(), "11") ? "1" : "2");
                        extras.putString("orderId", item.getObjectId());
                        ActivityUtils.startActivity(extras, OrderDetailActivity.class);
                    } else if (TextUtils.equals(label, "去评价")) {
                        Bundle extras = new Bundle();
                        extras.putString("orderType", TextUtils.equals(item.getType(), "11") ? "1" : "2");
                        extras.putString("orderId", item.getObjectId());
                        ActivityUtils.startActivity(extras, OrderDetailActivity.class);
                    }
                });

                llChat.setOnClickListener((v) -> {
                    // Builds a minimal UserBean for the other party from this row: avatar,
                    // nickname, chat uid, and otherUid as the id.
                    UserBean userBean = new UserBean();
                    userBean.setAvatarUrl(item.getAvatarUrl());
                    userBean.setNickName(item.getNickName());
                    userBean.setRyUid(item.getRyUid());
                    userBean.setId(item.getOtherUid());
                    MutuallyUtils.startChatAct(getContext(), userBean);
                });

            }
        })
                .setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无订单"))
        ;
        // The empty view set above appears whenever the adapter's data is empty, for example when
        // page 1 returns no records.
        rvList.setAdapter(adapter);
    }

    /**
     * Sends the accept request for the object id with a fixed 1 and shows a loading dialog during
     * the call. On success it reloads from page 1 so the changed row's buttons are rebuilt.
     */
    private void undertake(MsgOrderBean item) {
        OrderEngine.orderServiceUndertake(item.getObjectId(), 1)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        ToastUtils.showShort("接单成功");
                        page = 1;
                        getList();
                    }
                });
    }

    /**
     * Sends the grab id to orderNeedSelect behind a loading dialog. On success it reloads from
     * page 1.
     */
    private void selectTA(String grabId) {
        OrderEngine.orderNeedSelect(grabId)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        ToastUtils.showShort("选择成功");
                        page = 1;
                        getList();
                    }
                });
    }

    /**
     * The cancel request is sent only after the dialog hands back a reason, and the list reloads
     * from page 1 once the request succeeds.
     */
    private void showCancelDialog(String orderId) {
        new CancelOrderDialog(getContext(), (reason) -> {
            OrderEngine.orderServiceCancel(orderId, reason)
                    .compose(bindToLifecycle())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                        @Override
                        public void success(Object data) {
                            ToastUtils.showShort("订单已取消");
                            page = 1;
                            getList();
                        }
                    });
        }).show();
    }

    /**
     * Requests the page currently in page. Page 1 replaces the adapter's data and later pages
     * append to it, and the refresh layout's no-more-data state is set from the size of the
     * result.
     */
    final void getList() {
        MsgEngine.orderList(page)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgOrderBean>>() {
                    @Override
                    public void success(PageListResult<MsgOrderBean> result) {
                        // Both finish calls run because this one callback serves both refresh and
                        // load-more.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null result stops the spinners but leaves the rows as they were.
                        if (result != null) {
                            List<MsgOrderBean> records = result.getRecords();
                            if (page == 1) {
                                adapter.setNewData(records);
                                // Turns load-more back on, since an earlier short page may have
                                // switched it off.
                                smartRefresh.setNoMoreData(false);
                                // Fewer than 10 records counts as the last page. For example, 7
                                // rows on page 1 marks no more data, while exactly 10 keeps
                                // load-more open even if the next page turns out empty.
                                if (records == null || records.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // On a later page, a null record list adds nothing but still ends
                                // paging.
                                if (records != null) {
                                    adapter.addData(records);
                                }
                                if (records == null || records.size() < 10) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        // The base handling runs first, then both spinners are stopped so neither
                        // gesture is left hanging.
                        super.onFailure(errCode, msg);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    @Override
    public boolean isUseEventBus() {
        // Tells BaseActivity that this screen uses EventBus, which eventMain relies on.
        return true;
    }

    @Override
    public void eventMain(MessageEvent msg) {
        // Only request code 9 reloads the list from page 1. Other codes are ignored here.
        if (msg.requestCode == 9) {
            page = 1;
            getList();
        }
    }
}
