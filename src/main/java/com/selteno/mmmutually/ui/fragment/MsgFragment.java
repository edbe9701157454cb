/*
 * Message tab that shows three entries for the message screens, each with a count badge, plus an
 * order-message row with its newest message and its unread count. Counts and the order message are
 * loaded again each time the tab becomes visible, and again on matching pushed events. Responses
 * are written into msgCountBean and the row views. The grid adapter reads msgCountBean whenever it
 * rebinds.
 */
package com.selteno.mmmutually.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.MsgCountBean;
import com.selteno.mmmutually.bean.MsgOrderBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgCommentActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgFansActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgLikeActivity;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * 消息: entries for the comment / like / fans message screens with their unread counts, and the
 * order-message row (业务小助手) with its latest message and unread count.
 */
public class MsgFragment extends BaseFragment {

    /**
     * Position i opens the screen of case i in initRv and shows count i of the message counts.
     */
    private static final String[] titleList = {"评论/回复", "赞和收藏", "新增粉丝"};

    /**
     * Passed to initViewStub during init.
     */
    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.rvFunction)
    RecyclerView rvFunction;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.rtMsgCount)
    RoundText rtMsgCount;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Built in initRv. getMsgCount calls it, so that method must run after init.
     */
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Stays null until the first count response. Until then convert leaves every badge hidden.
     */
    private MsgCountBean msgCountBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViewStub(viewStub);
        tvTitle.setText("业务小助手");
        initRv();
    }

    private void initRv() {
        // The span count equals the number of titles, so all three entries sit in a single row.
        rvFunction.setLayoutManager(new GridLayoutManager(getContext(), titleList.length));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_msg_function, Arrays.asList(titleList)) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.tvName, s);
                // Stays null before the counts arrive and for any position other than 0 to 2. In
                // those cases showCount hides the badge.
                String count = null;
                if (msgCountBean != null) {
                    switch (helper.getLayoutPosition()) {
                        case 0:
                            count = msgCountBean.getCommentNum();
                            break;
                        case 1:
                            count = msgCountBean.getZanNum();
                            break;
                        case 2:
                            count = msgCountBean.getFanNum();
                            break;
                    }
                }
                showCount(helper.getView(R.id.rtCount), count);
                // Set again on every bind. The position is read when the click happens, so the
                // click follows the cell's current place.
                helper.itemView.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick()) {
                        return;
                    }
                    switch (helper.getLayoutPosition()) {
                        case 0:
                            ActivityUtils.startActivity(MsgCommentActivity.class);
                            break;
                        case 1:
                            ActivityUtils.startActivity(MsgLikeActivity.class);
                            break;
                        case 2:
                            ActivityUtils.startActivity(MsgFansActivity.class);
                            break;
                    }
                });
            }
        };
        rvFunction.setAdapter(adapter);
    }

    /**
     * A null, empty or "0" count hides the badge.
     */
    private void showCount(RoundText roundText, String count) {
        if (TextUtils.isEmpty(count) || TextUtils.equals(count, "0")) {
            roundText.setVisibility(View.GONE);
        } else {
            roundText.setVisibility(View.VISIBLE);
            roundText.setText(count);
        }
    }

    @OnClick(R.id.llMsg)
    public void onViewClicked() {
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        ActivityUtils.startActivity(BusinessAssistantActivity.class);
    }

    private void getMsgCount() {
        // The request is composed with bindToLifecycle, which ties it to the fragment's lifecycle.
        MsgEngine.getMessageCount().compose(bindToLifecycle()).subscribe(new NetResponseObserver<MsgCountBean>() {
            @Override
            public void success(MsgCountBean data) {
                msgCountBean = data;
                // Rebinds all three cells, so that convert reads the new counts.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The row shows the newest order message (first record of page 1) and the unread order count.
     */
    private void getOrderMsg() {
        MsgEngine.orderList(1).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<MsgOrderBean>>() {
            @Override
            public void success(PageListResult<MsgOrderBean> data) {
                // With no records, both texts are cleared so an old message does not stay on
                // screen.
                if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                    tvMsg.setText("");
                    tvTime.setText("");
                    return;
                }
                MsgOrderBean bean = data.getRecords().get(0);
                tvMsg.setText(bean.getTips());
                if (TextUtils.isEmpty(bean.getCreateTime())) {
                    tvTime.setText("");
                } else {
                    // createTime must be a numeric string of epoch milliseconds. Any other
                    // non-empty value makes Long.parseLong throw NumberFormatException.
                    tvTime.setText(TimeUtils.millis2String(Long.parseLong(bean.getCreateTime()),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
                }
            }
        });
        // Runs separately from the list request, and either response may arrive first. For
        // example, a reply of "0" hides the badge.
        MsgEngine.orderCount().compose(bindToLifecycle()).subscribe(new NetResponseObserver<String>() {
            @Override
            public void success(String data) {
                showCount(rtMsgCount, data);
            }
        });
    }

    /**
     * Reloads whenever the tab is visible again: on return from a message screen (onResume) and
     * when the tab is selected (onHiddenChanged). The first onResume does the initial load.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume when its activity resumes, so the reload is
        // skipped while it is hidden.
        if (!isHidden()) {
            getMsgCount();
            getOrderMsg();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getMsgCount();
            getOrderMsg();
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Neither branch checks isHidden, so a pushed event reloads the data even while the tab is
     * hidden.
     */
    @Override
    public void eventMain(MessageEvent event) {
        // 11: an order message was pushed; 17: another message (like, comment, fans) was pushed.
        if (event.requestCode == 11) {
            getOrderMsg();
        } else if (event.requestCode == 17) {
            getMsgCount();
        }
    }
}
