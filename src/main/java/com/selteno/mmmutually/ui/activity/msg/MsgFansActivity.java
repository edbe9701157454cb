/*
 * Lists the user's fans in pages with pull-to-refresh and load-more, and lets the user follow back
 * or unfollow each fan from its row. The refresh listener sets the shared page field, and
 * getList's callbacks read it to replace or append rows. Tapping a row's button runs changeLike,
 * which sends the opposite status. On success it flips the item's status, rebinds that row and
 * posts a MessageEvent on EventBus.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MsgFansActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private BaseQuickAdapter<MsgFansBean, BaseViewHolder> adapter;
    /**
     * Page of the most recent request; onRefresh sets it to 1 and onLoadMore adds one before
     * getList.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_fans;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
        getList();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        (adapter = new BaseQuickAdapter<MsgFansBean, BaseViewHolder>(R.layout.item_msg_fans) {
            @Override
            protected void convert(BaseViewHolder helper, MsgFansBean item) {
                ImageLoadUtil.loadImage(getContext(),item.getFanAvatarUrl(),helper.getView(R.id.ivHead));
                helper.setText(R.id.tvNickName,item.getFanName());
                //时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // attentionTime holds epoch milliseconds as a string and is shown as a
                // year-month-day date in the device locale.
                helper.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(item.getAttentionTime()),dateFormat));
                //是否已经关注
                QMUILinearLayout qmuiLinearLayout = helper.getView(R.id.llLike);
                qmuiLinearLayout.setRadius(SizeUtils.dp2px(16));
                // A status of "1" shows the unfollow label on the color_ececec background; any
                // other value, null included, shows the follow-back label. Every bind re-applies
                // all of these, so a rebind after setData reflects the new status.
                if (TextUtils.equals(item.getStatus(),"1")) {
                    qmuiLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ececec));
                    helper.setText(R.id.tvLike, "取消关注");
                    helper.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.color_6f7884));
                } else {
                    qmuiLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
                    helper.setText(R.id.tvLike, "回粉");
                    helper.setTextColor(R.id.tvLike, ContextCompat.getColor(getContext(), R.color.white));
                }
                //关注
                qmuiLinearLayout.setOnClickListener(view -> changeLike(helper.getLayoutPosition(),item));
                //跳转到个人首页
                helper.getView(R.id.ivHead).setOnClickListener(view -> {
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        // A fan's page is always opened with self set to false.
                        bundle.putBoolean("self",false);
                        bundle.putString("id", item.getFanUid());
                        ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                    }
                });

            }
        }).setEmptyView(EmptyViewUtil.getEmptyView(getContext(),"暂无粉丝"));
        rvList.setAdapter(adapter);
    }


    /**
     * 获取粉丝列表
     */
    private void getList() {
        // The request is bound to the activity lifecycle, and each response is handled against the
        // current value of page.
        MsgEngine.findAllFanPage(page).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgFansBean>>() {
                    @Override
                    public void success(PageListResult<MsgFansBean> data) {

                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (data != null) {
                            List<MsgFansBean> list = data.getRecords();
                            // Page 1 replaces the rows and clears the no-more-data flag; fewer
                            // than 10 records, such as 6, ends load-more right away.
                            if (page == 1) {
                                adapter.setNewData(list);
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages append what arrives; a null or short list, say 3 of
                                // 10, stops further loading.
                                if (list != null) adapter.addData(list);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        // Both indicators stop on failure as well, so neither keeps spinning after
                        // an error.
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
    private void changeLike(int layoutPosition,MsgFansBean item) {
        // The requested status is the opposite of the current one: "1" sends "2", and any other
        // value sends "1".
        String status = TextUtils.equals(item.getStatus(),"1")?"2":"1";
        MsgEngine.followOrCancel(item.getFanUid(), status).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        // item still holds its old status here, because it changes only after
                        // success, so this branch matches the one that chose the status sent; a
                        // failure leaves the item and the row untouched.
                        if (TextUtils.equals(item.getStatus(),"1")) {
                            ToastUtils.showShort("取消关注成功");
                            item.setStatus("2");
                        } else {
                            ToastUtils.showShort("关注成功");
                            item.setStatus("1");
                        }
                        // Replaces the item at the saved position, which rebinds the row with its
                        // new label and colors.
                        adapter.setData(layoutPosition, item);
                        // Posts a MessageEvent carrying 2 on the default EventBus after each
                        // successful change.
                        EventBus.getDefault().post(new MessageEvent<>(2));
                    }
                });
    }

}
