/*
 * Shows the signed-in user's fans as a paged list with pull-to-refresh and load-more, and lets
 * each row be followed back or unfollowed. Every list request goes through getList, which reads
 * the shared page counter. The refresh and load-more callbacks set that counter before calling
 * getList, and the failure handler rolls it back. Each row's button calls changeLike, which sends
 * the flipped follow status, updates the row's bean in place when the server accepts it, and posts
 * an EventBus message.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的粉丝
 */
public class UserFansActivity extends BaseActivity {
    /**
     * The three view fields are filled by UserFansActivity_ViewBinding from the layout and set
     * back to null on unbind, so they are only valid between those two points.
     */
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Built once in initRv. getList replaces or extends its data, and changeLike rebinds single
     * rows by position.
     */
    private BaseQuickAdapter<MsgFansBean, BaseViewHolder> adapter;
    /**
     * The 1-based page number sent to the server. Page 1 means the list is replaced rather than
     * appended to.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
        getList();
    }

    private void initRv() {
        titleLayout.setTitle("我的粉丝");
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. A failed load-more lowers it again.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });

        // Each row shows the fan's avatar, name and follow date. It also has a button whose colour
        // and label depend on the fan's status string.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        (adapter = new BaseQuickAdapter<MsgFansBean, BaseViewHolder>(R.layout.item_msg_fans) {
            @Override
            protected void convert(BaseViewHolder holder, MsgFansBean item) {
                ImageLoadUtil.loadImage(getContext(), item.getFanAvatarUrl(), holder.getView(R.id.ivHead));
                holder.setText(R.id.tvNickName, item.getFanName());
                // attentionTime is parsed as epoch milliseconds and shown as a year-month-day date
                // in the device locale.
                holder.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(item.getAttentionTime()), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                QMUILinearLayout llContent = holder.getView(R.id.llLike);
                llContent.setRadius(SizeUtils.dp2px(16));
                // Status "1" draws the grey unfollow button, and any other value, including null,
                // draws the red follow-back button. changeLike uses the same "1" test to pick the
                // status it sends.
                if (TextUtils.equals(item.getStatus(), "1")) {
                    llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ececec));
                    holder.setText(R.id.tvLike, "取消关注");
                    holder.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.color_6f7884));
                } else {
                    llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
                    holder.setText(R.id.tvLike, "回粉");
                    holder.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.white));
                }
                // The position is read from the holder's layout position when the row is clicked
                // and passed to changeLike.
                llContent.setOnClickListener(v -> changeLike(holder.getLayoutPosition(), item));
                // Tapping the avatar opens that fan's home page with self=false and the fan's uid
                // as id. isFastClick filters out repeated taps so only one screen opens.
                holder.getView(R.id.ivHead).setOnClickListener(v->{
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("self", false);
                        bundle.putString("id", item.getFanUid());
                        ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                    }
                });
            }
        }).setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无粉丝"));
        rvList.setAdapter(adapter);
    }

    /**
     * Loads the page held in page. The subscription is tied to the activity lifecycle, so results
     * arriving after it ends are dropped.
     */
    private void getList() {
        MsgEngine.findAllFanPage(page)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgFansBean>>() {
                    @Override
                    public void success(PageListResult<MsgFansBean> response) {
                        // Both indicators are stopped on every success, whichever gesture started
                        // the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null response only stops the indicators and leaves the list as it was.
                        if (response != null) {
                            List<MsgFansBean> list = response.getRecords();
                            // On page 1 the data is replaced and the no-more-data flag is cleared
                            // first, so a previous end-of-list state does not block load-more.
                            // Fewer than 10 records is taken as the last page, so 7 fans on
                            // refresh mark the list as complete at once.
                            if (page == 1) {
                                adapter.setNewData(list);
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // On later pages the records are appended. For example, page 3
                                // returning 4 records adds them and shows the end-of-list footer,
                                // while a null list appends nothing and also ends the list.
                                if (list != null) {
                                    adapter.addData(list);
                                }
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String resultCode, String responseMsg) {
                        super.onFailure(resultCode, responseMsg);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    /**
     * Sends the opposite of the row's current status. For example, status "1" sends "2", and "2"
     * or any other value sends "1". A loading dialog shows while the request runs.
     */
    private void changeLike(int pos, MsgFansBean bean) {
        String status;
        if (TextUtils.equals(bean.getStatus(), "1")) {
            status = "2";
        } else {
            status = "1";
        }
        MsgEngine.followOrCancel(bean.getFanUid(), status)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object response) {
                        // The bean still holds its old status here, so the same test picks the
                        // toast and the new local value. setData then redraws just the row at pos.
                        if (TextUtils.equals(bean.getStatus(), "1")) {
                            ToastUtils.showShort("取消关注成功");
                            bean.setStatus("2");
                        } else {
                            ToastUtils.showShort("关注成功");
                            bean.setStatus("1");
                        }
                        adapter.setData(pos, bean);
                        // Posts MessageEvent code 2 so other subscribers can react to the follow
                        // change.
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }
}
