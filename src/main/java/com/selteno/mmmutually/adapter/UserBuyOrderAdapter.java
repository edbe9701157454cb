/*
 * Shows a list of service orders in a RecyclerView, where each row holds its own nested list of
 * order items. The row's status string picks the status label and which of two action buttons
 * appear. The userType set in the constructor decides whose name is shown and whom the chat button
 * contacts. The cancel, confirm and chat actions make network calls tied to the host fragment's
 * lifecycle. On success, cancel and confirm change the order's status in place, rebind every row
 * and fire the optional success callback.
 */
package com.selteno.mmmutually.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.base.MMApplication;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.bean.UserServiceOrderRecordBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.home.demand.PayActivity;
import com.selteno.mmmutually.ui.activity.user.OnlineServiceActivity;
import com.selteno.mmmutually.ui.activity.user.order.EvaluationActivity;
import com.selteno.mmmutually.ui.activity.user.order.OrderDetailActivity;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.dialog.CancelOrderDialog;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class UserBuyOrderAdapter extends BaseQuickAdapter<UserServiceOrderRecordBean, BaseViewHolder> {
    /**
     * Supplies bindToLifecycle() for every network call, so the fragment must stay valid for as
     * long as the adapter is in use.
     */
    private BaseFragment fragment;
    /**
     * Optional listener fired after a successful confirm or cancel. It may be null, and each call
     * site checks for that before calling it.
     */
    public UserBuySuccessInterface userBuySuccessInterface;

    /**
     * userType 1 shows the servant's side of each order; any other value shows the serviced
     * party's side and hides the pay, confirm and after-sales buttons.
     */
    public UserBuyOrderAdapter(int userType, BaseFragment fragment) {
        super(R.layout.item_user_buy_order);
        this.userType = userType;
        this.fragment = fragment;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserServiceOrderRecordBean item) {
        // Only the row at layout position 0 gets the top spacer, so the list starts with a gap and
        // later rows do not.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.viewTop).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.viewTop).setVisibility(View.GONE);
        }

        QMUILinearLayout llBg = helper.getView(R.id.llBg);
        llBg.setShadowColor(0xffe7e7e7);
        llBg.setRadiusAndShadow(SizeUtils.dp2px(4), QMUIDisplayHelper.dp2px(MMApplication.getApplication(), 20), 1);

        RoundText rtCancel = helper.getView(R.id.rtCancel);
        RoundText rtCommit = helper.getView(R.id.rtCommit);

        // Rows are recycled, so both buttons are hidden first and then shown again only by the
        // status cases that need them; without this a reused row could keep a stale button.
        rtCancel.setVisibility(View.GONE);
        rtCommit.setVisibility(View.GONE);

        // Copied to locals so the nested item click handler can open the same order detail as the
        // outer row.
        String id = item.getId();
        String orderType = item.getOrderType();

        // A new layout manager and inner adapter are built on every bind, so the nested list
        // always shows exactly this order's items.
        RecyclerView rvOrderList = helper.getView(R.id.rvOrderList);
        rvOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<UserServiceOrderRecordBean.ItemsBean, BaseViewHolder> itemAdapter = new BaseQuickAdapter<UserServiceOrderRecordBean.ItemsBean, BaseViewHolder>(R.layout.item_item_user_order) {

            @Override
            protected void convert(BaseViewHolder helper, UserServiceOrderRecordBean.ItemsBean item) {
                helper.getView(R.id.viewSpace).setVisibility(View.VISIBLE);

                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                String imgUrl = item.getImgUrl();
                ImageLoadUtil.loadImageMore(mContext, imgUrl, ivHead);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvPrice, item.getMoney());
                helper.setText(R.id.tvCount, "x" + item.getCount());

                // Tapping any inner item opens the same detail screen as tapping the outer row, so
                // a tap inside the nested list still reaches the order.
                helper.itemView.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick())
                        return;
                    Bundle b = new Bundle();
                    b.putString("orderId", id);
                    b.putString("orderType", orderType);
                    b.putInt("user_type", userType);
                    ActivityUtils.startActivity(b, OrderDetailActivity.class);
                });
            }
        };
        itemAdapter.setNewData(item.getItems());
        rvOrderList.setAdapter(itemAdapter);


        // The chat handler below uses the same userType test, so the name shown and the person
        // contacted always belong to the same party.
        if (userType == 1) {
            helper.setText(R.id.tvName, item.getServantName());
        } else helper.setText(R.id.tvName, item.getServicedName());
        helper.getView(R.id.tvChat).setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) {
                return;
            }
            if (userType == 1) {
                getUserDetail(item.getServantUid());
            } else getUserDetail(item.getServicedUid());
        });

        // Status codes: 100 awaiting acceptance, 101 awaiting payment, 102 awaiting service,
        // 103 awaiting confirmation, 104 awaiting review, 200 completed, 204 refused, 205 cancelled
        String status = item.getStatus();
        // The status must not be null, because a Java switch on a null String throws
        // NullPointerException; an unknown code falls to default and shows an empty label.
        switch (status) {
            case "100":
                helper.setText(R.id.tvStatus, "待接单");
                break;
            case "101":
                helper.setText(R.id.tvStatus, "待付款");
                rtCancel.setVisibility(View.VISIBLE);
                rtCancel.setText("取消订单");

                // Both sides can cancel an unpaid order, but only userType 1 gets the pay button.
                if (userType == 1) {
                    rtCommit.setVisibility(View.VISIBLE);
                    rtCommit.setText("立即支付");
                }
                break;
            case "102":
                helper.setText(R.id.tvStatus, "待服务");
                break;
            case "103":
                helper.setText(R.id.tvStatus, "待确认");

                if (userType == 1) {
                    rtCommit.setText("确认完成");
                    rtCommit.setVisibility(View.VISIBLE);
                }
                break;
            case "104":
                helper.setText(R.id.tvStatus, "待评价");
                // The isComment value is read per side. With "1", userType 1 still sees the review
                // button while the other side sees the reviewed label. With "2" it is the reverse,
                // and "0" leaves both sides able to review.
                String commentStatus = item.getIsComment();
                if (userType == 1) {
                    if (TextUtils.equals(commentStatus, "0") || TextUtils.equals(commentStatus, "1")) {
                        rtCommit.setText("评价");
                        rtCommit.setVisibility(View.VISIBLE);
                    } else {
                        helper.setText(R.id.tvStatus, "已评价");
                    }
                    // After-sales is offered to userType 1 in status 104 whether or not that side
                    // has already reviewed.
                    rtCancel.setVisibility(View.VISIBLE);
                    rtCancel.setText("申请售后");
                } else {
                    if (TextUtils.equals(commentStatus, "0") || TextUtils.equals(commentStatus, "2")) {
                        rtCommit.setText("评价");
                        rtCommit.setVisibility(View.VISIBLE);
                    } else {
                        helper.setText(R.id.tvStatus, "已评价");
                    }
                }
                break;
            case "200":
                helper.setText(R.id.tvStatus, "已完成");
                break;
            case "204":
                helper.setText(R.id.tvStatus, "已拒绝");
                break;
            case "205":
                helper.setText(R.id.tvStatus, "已取消");
                break;
            default:
                helper.setText(R.id.tvStatus, "");
                break;
        }

        helper.setText(R.id.tvTotalPrice, "¥" + item.getTotalAmount());

        // The handler acts on the status captured at bind time. It is attached in every status but
        // only reachable where the button was made visible: 101 for both sides, 104 for userType 1
        // only.
        rtCancel.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) {
                return;
            }
            switch (status) {
                case "101":
                    showCancelDialog(item);
                    break;
                case "104":
                    //申请售后
                    ActivityUtils.startActivity(OnlineServiceActivity.class);
                    break;
            }
        });

        rtCommit.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick())
                return;
            // The bundle carries both avatar URLs and userType so the pay and evaluation screens
            // can show the right party without another lookup.
            Bundle b = new Bundle();
            b.putString("orderType", item.getOrderType());
            b.putString("orderId", item.getId());
            b.putString("SERVICEDAVATARURL", item.getServicedAvatarUrl());
            b.putString("SERVANTAVATARURL", item.getServantAvatarUrl());
            b.putInt("user_type", userType);

            switch (status) {
                case "101":
                    ActivityUtils.startActivity(b, PayActivity.class);
                    break;
                // Confirmation is done inline through confirm() rather than on a new screen.
                case "103":
                    confirm(item);
                    break;
                case "104":
                    ActivityUtils.startActivity(b, EvaluationActivity.class);
                    break;
            }
        });


        // The row click passes the same three extras as the nested item click, so both paths open
        // identical detail screens.
        helper.itemView.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) {
                return;
            }
            Bundle b = new Bundle();
            b.putString("orderId", id);
            b.putString("orderType", orderType);
            b.putInt("user_type", userType);
            ActivityUtils.startActivity(b, OrderDetailActivity.class);
        });
    }

    /**
     * Looks up the other party by uid and opens chat only when the lookup succeeds; this method
     * sets no failure handling of its own. Binding to the fragment lifecycle ties the request to
     * the fragment's lifetime.
     */
    private void getUserDetail(String uid) {
        UserEngine.getUserDetailByUid(uid)
                .compose(fragment.bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>() {
                    @Override
                    public void success(UserBean result) {
                        MutuallyUtils.startChatAct(mContext, result);
                    }
                });
    }

    /**
     * On success the order is marked "200" locally instead of being reloaded. notifyDataSetChanged
     * then rebinds every row, so this one shows completed with no buttons.
     */
    private void confirm(UserServiceOrderRecordBean bean) {
        OrderEngine.orderServiceConfirm(bean.getId())
                .compose(fragment.bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(mContext)) {
                    @Override
                    public void success(Object result) {
                        ToastUtils.showShort("提交成功");
                        bean.setStatus("200");
                        notifyDataSetChanged();

                        if (userBuySuccessInterface != null) {
                            userBuySuccessInterface.onSuccess();
                        }
                    }
                });
    }

    /**
     * The dialog passes the chosen reason to the cancel request. The request is sent only after
     * the user confirms in the dialog, so simply opening the dialog changes nothing.
     */
    private void showCancelDialog(UserServiceOrderRecordBean bean) {
        new CancelOrderDialog(mContext, reason -> {
            OrderEngine.orderServiceCancel(bean.getId(), reason)
                    .compose(fragment.bindToLifecycle())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(mContext)) {
                        @Override
                        public void success(Object result) {
                            ToastUtils.showShort("订单已取消");
                            // Setting "205" and rebinding makes the row show cancelled with its
                            // buttons hidden, matching the server state without a reload.
                            bean.setStatus("205");
                            notifyDataSetChanged();

                            if (userBuySuccessInterface != null) {
                                userBuySuccessInterface.onSuccess();
                            }
                        }
                    });
        }).show();
    }

    /**
     * Lets the host screen react after an order changes, for example to refresh counts elsewhere.
     * It is fired only from the success paths of confirm and cancel.
     */
    public interface UserBuySuccessInterface {
        void onSuccess();
    }

    public UserBuySuccessInterface getUserBuySuccessInterface() {
        return userBuySuccessInterface;
    }

    /**
     * Can be set or replaced at any time; the value is read at the moment a request succeeds, not
     * when it starts.
     */
    public void setUserBuySuccessInterface(UserBuySuccessInterface userBuySuccessInterface) {
        this.userBuySuccessInterface = userBuySuccessInterface;
    }

    /**
     * Set once in the constructor and read on every bind and click; only the value 1 is tested,
     * and all other values follow the same branch.
     */
    private int userType;
}
