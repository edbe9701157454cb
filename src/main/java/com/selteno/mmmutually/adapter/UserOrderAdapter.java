/*
 * Binds each order record to a card in a RecyclerView list, with userType choosing whether the
 * card is seen from the ordering user's side or the technician's side. Each card holds a nested
 * list of the order's items, the other party's name with a chat link, a status label and up to two
 * action buttons chosen by the status code. Tapping the card or any item opens the order detail
 * screen. The buttons go to payment, evaluation or after-sales service, or send a confirm or
 * cancel request tied to the host fragment's lifecycle. On success the record's status is changed
 * in place and the whole list is redrawn rather than reloaded.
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
import com.selteno.mmmutually.bean.UserNeedOrderRecordBean;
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

/**
 * 用户/技师的订单
 */
public class UserOrderAdapter extends BaseQuickAdapter<UserNeedOrderRecordBean, BaseViewHolder> {

    /**
     * Per the code's own comments, 1 is the ordering user, and every other value is handled as the
     * technician side.
     */
    private int userType;
    /**
     * Used only for bindToLifecycle(), so each network request made from a card is tied to this
     * fragment's lifecycle.
     */
    private BaseFragment fragment;

    public UserOrderAdapter(int userType, BaseFragment fragment) {
        super(R.layout.item_user_publish_order);
        this.userType = userType;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserNeedOrderRecordBean item) {
        // Only the card at layout position 0 shows the top spacer; every other position hides it
        // explicitly, because holders are reused.
        if (holder.getLayoutPosition() == 0) {
            holder.getView(R.id.viewTop).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.viewTop).setVisibility(View.GONE);
        }
        QMUILinearLayout llBg = holder.getView(R.id.llBg);
        llBg.setShadowColor(0xffe7e7e7);
        // The shadow and corner radius are set again on every bind rather than once per holder.
        llBg.setRadiusAndShadow(SizeUtils.dp2px(4), QMUIDisplayHelper.dp2px(MMApplication.getApplication(), 20), 1);

        // Captured here so the card's and the nested items' click lambdas open the detail screen
        // for this order.
        String orderId = item.getId();
        String orderType = item.getOrderType();
        RoundText rtCancel = holder.getView(R.id.rtCancel);
        RoundText rtCommit = holder.getView(R.id.rtCommit);
        //默认隐藏按钮
        rtCancel.setVisibility(View.GONE);
        // Both buttons are hidden before the status switch, which shows only the ones it needs.
        // Without this, a recycled holder would keep a button from the order it showed before.
        rtCommit.setVisibility(View.GONE);

        //订单子项
        RecyclerView rvOrderList = holder.getView(R.id.rvOrderList);
        // A new layout manager and inner adapter are built on every bind, so the nested list
        // always holds exactly this order's items.
        rvOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<UserNeedOrderRecordBean.ItemsBean, BaseViewHolder> adapter = new BaseQuickAdapter<UserNeedOrderRecordBean.ItemsBean, BaseViewHolder>(R.layout.item_item_user_order) {
            @Override
            protected void convert(BaseViewHolder holder, UserNeedOrderRecordBean.ItemsBean itemsBean) {
                holder.getView(R.id.viewSpace).setVisibility(View.VISIBLE);
                QMUIRadiusImageView ivHead = holder.getView(R.id.ivHead);
                String imgUrl = itemsBean.getImgUrl();
                ImageLoadUtil.loadImageMore(mContext, imgUrl, ivHead);
                holder.setText(R.id.tvTitle, itemsBean.getTitle());
                holder.setText(R.id.tvContent, itemsBean.getContent());
                holder.setText(R.id.tvPrice, itemsBean.getMoney());
                // The quantity label appears only for a non-empty count, e.g. "3" becomes "x3"; an
                // empty or null count hides the label.
                if (!TextUtils.isEmpty(itemsBean.getCount())) {
                    holder.getView(R.id.tvCount).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvCount, "x" + itemsBean.getCount());
                } else {
                    holder.getView(R.id.tvCount).setVisibility(View.GONE);
                }
                // An item tap opens the same detail screen as a card tap, carrying the outer
                // order's id, type and userType.
                holder.itemView.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick()) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("orderType", orderType);
                    bundle.putInt("user_type", userType);
                    ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
                });
            }
        };
        adapter.setNewData(item.getItems());
        rvOrderList.setAdapter(adapter);

        // The name shown is the other party's: the servant's for userType 1, the serviced person's
        // otherwise.
        if (userType == 1) {
            //用户显示技师姓名和联系Ta
            holder.setText(R.id.tvName, item.getServantName());
        } else {
            //技师显示用户姓名和联系Ta
            holder.setText(R.id.tvName, item.getServicedName());
        }
        //联系TA
        holder.getView(R.id.tvChat).setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) return;
            // The uid follows the same rule as the name above, so chat always opens with the
            // person named on the card.
            if (userType == 1) {
                //用户
                getUserDetail(item.getServantUid());
            } else {
                //技师
                getUserDetail(item.getServicedUid());
            }
        });
        String status = item.getStatus();
        // status must not be null, since a Java switch on a null String throws
        // NullPointerException.
        switch (status) {
            case "101":
                holder.setText(R.id.tvStatus, "待付款");
                // For "101" the user gets the pay button and the other side gets cancel, so each
                // card shows exactly one button.
                if (userType == 1) {
                    //用户显示去支付
                    rtCommit.setVisibility(View.VISIBLE);
                    rtCommit.setText("立即支付");
                } else {
                    rtCancel.setVisibility(View.VISIBLE);
                    rtCancel.setText("取消订单");
                }
                break;
            case "102":
                holder.setText(R.id.tvStatus, "待服务");
                break;
            case "103":
                holder.setText(R.id.tvStatus, "待确认");
                // For "103" only the user gets a button (confirm); the technician sees just the
                // label.
                if (userType == 1) {
                    //用户显示确认完成
                    rtCommit.setVisibility(View.VISIBLE);
                    rtCommit.setText("确认完成");
                }
                break;
            case "104":
                holder.setText(R.id.tvStatus, "待评价");
                String isComment = item.getIsComment();
                if (userType == 1) {
                    // Each side has its own set of still-to-evaluate codes. For example, isComment
                    // "1" shows the evaluate button to the user, but the technician sees the
                    // status text changed to 已评价.
                    if (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "1")) {
                        //还没评价显示评价
                        rtCommit.setText("评价");
                        rtCommit.setVisibility(View.VISIBLE);
                    } else {
                        //用户显示已评价
                        holder.setText(R.id.tvStatus, "已评价");
                    }
                    //售后按钮，用户可用
                    rtCancel.setVisibility(View.VISIBLE);
                    // The after-sales button is shown to the user for every "104" order, whether
                    // or not it has been evaluated.
                    rtCancel.setText("申请售后");
                } else {
                    if (TextUtils.equals(isComment, "0") || TextUtils.equals(isComment, "2")) {
                        //还没评价显示评价
                        rtCommit.setText("评价");
                        rtCommit.setVisibility(View.VISIBLE);
                    } else {
                        //技师显示已评价
                        holder.setText(R.id.tvStatus, "已评价");
                    }
                }
                break;
            case "200":
                holder.setText(R.id.tvStatus, "已完成");
                break;
            case "204":
                holder.setText(R.id.tvStatus, "已拒绝");
                break;
            case "205":
                holder.setText(R.id.tvStatus, "已取消");
                break;
            default:
                // An unknown status clears the label and leaves both buttons hidden.
                holder.setText(R.id.tvStatus, "");
                break;
        }
        holder.setText(R.id.tvTotalPrice, "¥" + item.getTotalAmount());

        // Both button handlers switch on the status captured at bind time. This stays current
        // because confirm and cancel rebind the list after changing the status.
        rtCancel.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) return;
            // Only "101" and "104" ever show this button, so those are the only cases that act.
            switch (status) {
                case "101":
                    //待付款取消
                    showCancelDialog(item);
                    break;
                case "104":
                    //售后
                    ActivityUtils.startActivity(OnlineServiceActivity.class);
                    break;
                default:
                    break;
            }
        });
        rtCommit.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            // The pay and evaluation screens get only the order type and id; unlike the detail
            // screen, they get no user_type.
            bundle.putString("orderType", item.getOrderType());
            bundle.putString("orderId", item.getId());
            switch (status) {
                case "101":
                    //待付款
                    ActivityUtils.startActivity(bundle, PayActivity.class);
                    break;
                case "103":
                    //待确认 提交服务完成
                    confirm(item);
                    break;
                case "104":
                    //待评价
                    ActivityUtils.startActivity(bundle, EvaluationActivity.class);
                    break;
                default:
                    break;
            }
        });
        // Sets the card's own click listener, separate from the nested items' listeners, which
        // lead to the same screen.
        holder.itemView.setOnClickListener(v -> {
            if (ViewClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putString("orderType", orderType);
            bundle.putInt("user_type", userType);
            ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
        });
    }

    /**
     * 获取用户信息并聊天
     */
    private void getUserDetail(String uid) {
        // Fetches the profile for the given uid and opens chat only from success, so the chat
        // screen gets the full UserBean rather than a bare uid.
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
     * Sends the completion confirmation for this order, with a loading dialog passed to the
     * observer.
     */
    private void confirm(UserNeedOrderRecordBean item) {
        OrderEngine.orderNeedConfirm(item.getId())
                .compose(fragment.bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(mContext)) {
                    @Override
                    public void success(Object result) {
                        ToastUtils.showShort("提交成功");
                        // Setting "200" locally and calling notifyDataSetChanged redraws this card
                        // as 已完成 with no buttons, without fetching the list again.
                        item.setStatus("200");
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 显示取消原因
     */
    private void showCancelDialog(UserNeedOrderRecordBean bean) {
        // The cancel request is sent only from the dialog's callback, which supplies the reason
        // sent with the order id.
        CancelOrderDialog dialog = new CancelOrderDialog(mContext, reason -> {
            OrderEngine.orderNeedCancel(bean.getId(), reason)
                    .compose(fragment.bindToLifecycle())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(mContext)) {
                        @Override
                        public void success(Object result) {
                            ToastUtils.showShort("订单已取消");
                            // Setting "205" locally redraws the card as 已取消; because that status
                            // has no buttons, the card cannot be cancelled again.
                            bean.setStatus("205");
                            notifyDataSetChanged();
                        }
                    });
        });
        // Nothing is sent if the dialog is closed without the callback running.
        dialog.show();
    }
}
