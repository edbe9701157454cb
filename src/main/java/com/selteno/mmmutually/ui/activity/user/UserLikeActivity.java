/*
 * Shows the user's followings as a paged, pull-to-refresh list backed by
 * MsgEngine.findAllFollowerPage. The page field is shared by the refresh and load-more listeners
 * and by getList: refresh resets it to 1, load-more bumps it before the request, and a failed
 * load-more rolls it back. Each row shows an avatar, a name and a date, plus a button that calls
 * followOrCancel. On success that button removes the row and posts a MessageEvent. Tapping an
 * avatar opens UserHomeActivity for that user.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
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
 * 我的关注
 *
 */
public class UserLikeActivity extends BaseActivity {


    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private BaseQuickAdapter<MsgFansBean, BaseViewHolder> adapter;
    /**
     * The page number is 1-based and always holds the page last requested, not the last one
     * loaded.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleLayout.setTitle("我的关注");
        // Refresh and load-more both go through getList, which reads page to decide between
        // replacing the list and appending to it.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so getList asks for the next page.
                // onFailure undoes it if that request fails.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes success replace the adapter data and re-allow load-more.
                page = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        (adapter = new BaseQuickAdapter<MsgFansBean, BaseViewHolder>(R.layout.item_user_like) {
            @Override
            protected void convert(BaseViewHolder helper, MsgFansBean item) {
                ImageLoadUtil.loadImage(UserLikeActivity.this.getContext(), item.getFanAvatarUrl(), helper.getView(R.id.ivHead));
                helper.setText(R.id.tvNickName, item.getFanName());
                // getAttentionTime is parsed as epoch milliseconds. A null or non-numeric value
                // makes Long.parseLong throw while the row is being bound.
                helper.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(item.getAttentionTime()), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                QMUILinearLayout llLike = helper.getView(R.id.llLike);
                llLike.setRadius(SizeUtils.dp2px(16));
                llLike.setBackgroundColor(ContextCompat.getColor(UserLikeActivity.this.getContext(), R.color.color_ececec));
                helper.setText(R.id.tvLike, "取消关注");
                helper.setText(R.id.tvDes, "你关注了ta");
                helper.setTextColor(R.id.tvLike, ContextCompat.getColor(UserLikeActivity.this.getContext(), R.color.color_6f7884));
                // getLayoutPosition is read at click time, not at bind time, so the index passed
                // to changeLike reflects rows removed since binding.
                llLike.setOnClickListener(v -> {
                    changeLike(helper.getLayoutPosition(), item);
                });
                helper.getView(R.id.ivHead).setOnClickListener(v -> {
                    // isFastClick drops rapid repeat taps so that one tap opens UserHomeActivity
                    // only once.
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("self", false);
                        bundle.putString("id", item.getFanUid());
                        ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                    }
                });
            }
        }).setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无关注"));
        rvList.setAdapter(adapter);
        getList();
    }

    private void getList() {
        // bindToLifecycle ties the subscription to the activity, so a response that arrives after
        // the activity is destroyed does not touch its views.
        MsgEngine.findAllFollowerPage(page)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgFansBean>>() {

                    @Override
                    public void success(PageListResult<MsgFansBean> pageListResult) {
                        // Both finish calls are made because the same callback serves refresh and
                        // load-more and only one of them is pending.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null result only stops the spinners. The list and the no-more-data
                        // state stay as they were.
                        if (pageListResult != null) {
                            List<MsgFansBean> list = pageListResult.getRecords();
                            // Fewer than 10 records is taken as the last page. For example, 7
                            // records on page 1 replace the list and then mark no more data, which
                            // stops further load-more.
                            if (page == 1) {
                                adapter.setNewData(list);
                                // The no-more-data flag set by an earlier last page is cleared
                                // here, then set again just below if this first page is short.
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // A later page is appended. For example, page 3 returning 4
                                // records adds them and ends load-more, while 10 records leave
                                // load-more open for page 4.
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
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    private void changeLike(int position, MsgFansBean msgFansBean) {
        // The fan uid and the action code "2" go to followOrCancel. The success handler treats the
        // call as an unfollow.
        MsgEngine.followOrCancel(msgFansBean.getFanUid(), "2")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("取消关注成功");
                        // Only the local row is removed. The list is not reloaded, so page
                        // numbering for later load-more is not adjusted.
                        adapter.remove(position);
                        // The MessageEvent with 2 is broadcast on the default EventBus for any
                        // subscribers outside this screen.
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }
}
