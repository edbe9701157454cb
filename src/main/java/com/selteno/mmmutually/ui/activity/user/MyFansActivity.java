/*
 * Shows the current user's fans in a paged list with pull-to-refresh and load-more, and lets each
 * row follow or unfollow that fan. init builds the adapter and the refresh listener before the
 * first request, because getList's callbacks write into both. The page field is shared: refresh
 * resets it to 1, load-more raises it, and getList reads it both to build the request and to
 * decide whether the response replaces or extends the list. changeLike sends the follow toggle for
 * one row and, on success, flips that row's status locally and redraws it.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述: 我的粉丝
 */

public class MyFansActivity extends BaseActivity {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Created once in initRv. getList and changeLike both write into it, so it must exist before
     * the first response arrives.
     */
    private BaseQuickAdapter<MsgFansBean, BaseViewHolder> adapter;
    /**
     * Page number sent to findAllFanPage; it starts at 1 so the first load replaces the list.
     * Load-more raises it and onFailure lowers it again, so a failed page is asked for again on
     * the next load-more.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_fans;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRv must run before getList, since the response handler uses adapter and the refresh
        // listener's state.
        initRv();
        getList();
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so getList fetches the next page; e.g. with pages 1
                // and 2 shown, page becomes 3.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes getList replace the adapter data instead of appending, and
                // turn load-more back on.
                page = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MsgFansBean, BaseViewHolder>(R.layout.item_msg_fans) {
            @Override
            protected void convert(BaseViewHolder holder, MsgFansBean item) {
                ImageLoadUtil.loadImage(getContext(),item.getFanAvatarUrl(), holder.getView(R.id.ivHead));
                holder.setText(R.id.tvNickName,item.getFanName());
                // attentionTime is parsed as epoch milliseconds and shown as year-month-day text
                // in the device locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                holder.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(item.getAttentionTime()), format));
                QMUILinearLayout layout = holder.getView(R.id.llLike);
                layout.setRadius(SizeUtils.dp2px(16));
                // Status "1" means the user already follows this fan, so the button offers to
                // unfollow; any other value, null included, shows the follow-back button.
                if(TextUtils.equals(item.getStatus(), "1")){//已关注
                    layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ececec));
                    holder.setText(R.id.tvLike,"取消关注");
                    holder.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.color_6f7884));
                }else{//未关注
                    layout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
                    holder.setText(R.id.tvLike,"回粉");
                    holder.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.white));
                }
                // The holder's current layout position is passed so changeLike can redraw that row
                // once the request succeeds.
                layout.setOnClickListener(v -> {
                    changeLike(holder.getLayoutPosition(), item);
                });
            }
        };
        // Shown while the adapter holds no items, e.g. when page 1 returns empty or null records.
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(),"暂无粉丝"));
        rvList.setAdapter(adapter);
    }

    private void getList() {
        MsgEngine.findAllFanPage(page)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgFansBean>>() {
                    @Override
                    public void success(PageListResult<MsgFansBean> pageListResult) {
                        // Both finish calls run on every success, so whichever gesture started the
                        // request stops its spinner.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null result leaves the list and the no-more-data state as they were.
                        if(null != pageListResult){
                            List<MsgFansBean> data = pageListResult.getRecords();
                            if(page == 1){
                                adapter.setNewData(data);
                                // Clears a no-more-data state left by an earlier short page, so
                                // load-more works again after a refresh.
                                smartRefresh.setNoMoreData(false);
                                // A page with fewer than 10 records is taken as the last: 7
                                // records show and load-more turns off; exactly 10 leave it on,
                                // and the next page may come back empty.
                                if(data == null || data.size() < 10){
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            }else{
                                // Null records add nothing but still end load-more below.
                                if(data != null) adapter.addData(data);
                                if(data == null || data.size() < 10){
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

    /**
     * 关注或取消关注
     */
    private void changeLike(int layoutPosition, MsgFansBean item) {
        // The request asks for the opposite of the current status: "2" to unfollow a fan already
        // followed, otherwise "1" to follow back.
        String status = TextUtils.equals(item.getStatus(), "1") ? "2" : "1";//1关注，2取消关注
        MsgEngine.followOrCancel(item.getFanUid(),status)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        // The item still holds its old status here, so this branch matches the
                        // request that was sent; the status is then flipped locally instead of
                        // reloading the page.
                        if(TextUtils.equals(item.getStatus(), "1")){
                            ToastUtils.showShort("取消关注成功");
                            item.setStatus("2");
                        }else{
                            ToastUtils.showShort("关注成功");
                            item.setStatus("1");
                        }
                        // Puts the updated item back at layoutPosition, which rebinds that row
                        // with the new button text and colours.
                        adapter.setData(layoutPosition, item);
                    }
                });
    }

}
