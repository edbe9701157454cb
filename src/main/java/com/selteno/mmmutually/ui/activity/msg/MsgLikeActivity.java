/*
 * Shows a paged list of MsgCollectBean rows, each with an avatar, nickname, borrow-adopt title,
 * relative collect time and first image, and supports pull-to-refresh and load-more. The refresh
 * listener writes the shared page field, and getList's callbacks read it to choose between
 * replacing and appending rows. The avatar is the only row element with a click action: it opens
 * that user's home page.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.MsgCollectBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.RoundedCornersTransform;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.RoundText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MsgLikeActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private BaseQuickAdapter<MsgCollectBean,BaseViewHolder> adapter;
    /**
     * Page of the most recent request; 1 after a refresh, and one higher for each load-more.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_like;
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
                // Load-more asks for the next page; a failure steps page back, so page 4 failing
                // returns it to 3.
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
        (adapter = new BaseQuickAdapter<MsgCollectBean, BaseViewHolder>(R.layout.item_msg_like) {
            @Override
            protected void convert(BaseViewHolder helper, MsgCollectBean item) {
                ImageLoadUtil.loadImage(getContext(),item.getAvatarUrl(),helper.getView(R.id.ivHead));
                // The title is put straight into the RoundText view rather than through the
                // holder.
                RoundText roundText = helper.getView(R.id.rtContent);
                roundText.setText(item.getBorrowAdoptTitle());
                helper.setText(R.id.tvNickName,item.getNickName());
                //时间
                helper.setText(R.id.tvTime, MutuallyUtils.getFriendlyTimeSpanByNow(Long.parseLong(item.getCollectTime())));
                //设置图片圆角角度
                String fileUrl = item.getFileUrl();
                // The 10dp corner radius is converted to pixels; the first of the four corner
                // flags is off and the rest are on.
                RoundedCornersTransform transform = new RoundedCornersTransform(mContext, SizeUtils.dp2px(10));
                transform.setNeedCorner(false, true, true, true);
                // Only the first comma-separated URL is shown, so "a.jpg,b.jpg" gives "a.jpg"; an
                // empty value, a null value or a value without a comma is passed on unchanged.
                String icon = !TextUtils.isEmpty(fileUrl)&&fileUrl.contains(",")?fileUrl.split(",")[0]:fileUrl;
                // Glide loads the chosen URL with the rounded-corner transform.
                Glide.with(mContext).load(icon).apply(new RequestOptions().transform(transform)).into((ImageView) helper.getView(R.id.ivPic));
                //跳转到个人首页
                helper.getView(R.id.ivHead).setOnClickListener(view -> {
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        // self is true only when the row's uid equals the signed-in user's id.
                        bundle.putBoolean("self",TextUtils.equals(item.getUid(),UserManager.getInstance().getUserId()));
                        bundle.putString("id", item.getUid());
                        ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                    }
                });
            }
        }).setEmptyView(EmptyViewUtil.getEmptyView(getContext(),"暂无点赞与收藏"));
        rvList.setAdapter(adapter);
    }

    /**
     * 获取消息点赞与收藏列表
     */
    private void getList() {
        // The request is tied to the activity lifecycle and fetches the current page.
        MsgEngine.getCollectForMessagePage(page).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MsgCollectBean>>() {
                    @Override
                    public void success(PageListResult<MsgCollectBean> data) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (data != null) {
                            List<MsgCollectBean> list = data.getRecords();
                            // Page 1 replaces the rows and clears the no-more-data flag, so a
                            // refresh after the end re-enables load-more; a first page of 5
                            // records ends it again.
                            if (page == 1) {
                                adapter.setNewData(list);
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages append non-null records; a null or short page, such
                                // as 9 records, stops further loads.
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
                        // Failure stops both indicators, whichever gesture started the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }


}
