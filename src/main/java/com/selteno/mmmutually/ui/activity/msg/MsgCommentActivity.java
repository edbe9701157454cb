/*
 * Shows the signed-in user's comment and reply messages as a paged list with pull-to-refresh and
 * load-more, and lets the user answer one of them. init reads the current user, builds the list
 * and then requests page 1. The refresh listener and getList's callbacks share the page field: the
 * listener sets it before each request, and the callbacks read it to decide whether to replace or
 * append rows. From each row the user can open the author's home page, open the related post, or
 * open a comment dialog whose text goes to publishComment.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.CommentAndAtBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.http.engine.MsgEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.RoundedCornersTransform;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.PublishCommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MsgCommentActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private BaseQuickAdapter<CommentAndAtBean,BaseViewHolder> adapter;
    /**
     * Page of the most recent request, starting at 1; onRefresh resets it and onLoadMore advances
     * it before getList runs.
     */
    private int page = 1;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        UserBean user = UserManager.getInstance().getUser();
        // userId stays null when no user is signed in.
        if (user != null) userId = user.getId();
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
                // For example, after page 2 has loaded, a swipe up sets page to 3; if that fails,
                // onFailure puts it back to 2, so the next swipe asks for 3 again.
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
        (adapter = new BaseQuickAdapter<CommentAndAtBean, BaseViewHolder>(R.layout.item_msg_comment) {
            @Override
            protected void convert(BaseViewHolder helper, CommentAndAtBean item) {
                // convert runs each time a view holder is bound, so the click listeners are set
                // again on every bind and capture that bind's item.
                ImageLoadUtil.loadImage(getContext(),item.getAvatarUrl(),helper.getView(R.id.ivHead));
                helper.setText(R.id.tvNickName,item.getNickName());
                helper.setText(R.id.tvContent,item.getContent());
                // TextUtils.equals handles null, so any messageType other than "1", null included,
                // gets the replied-to-my-comment label.
                if (TextUtils.equals(item.getMessageType(),"1")) {
                    helper.setText(R.id.tv_coment_answer,"评论了我");
                }else {
                    helper.setText(R.id.tv_coment_answer,"回复了我的评论");
                }
                helper.setText(R.id.tvComment,item.getParentContent());
                //评论
                helper.getView(R.id.llComment).setOnClickListener(view -> {
                    // No dialog opens when the row's reply uid equals its uid; otherwise the
                    // dialog starts empty and hands the typed text, together with this item, to
                    // publishComment.
                    if (TextUtils.equals(item.getReplyUid(),item.getUid())) return;
                    new PublishCommentDialog(getContext(), "", content -> publishComment(item, content)).show();
                });
                //跳转到个人首页
                View ivHead = helper.getView(R.id.ivHead);
                ivHead.setOnClickListener(view -> {
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        // self is true only when the row's uid matches the signed-in user's id.
                        bundle.putBoolean("self",TextUtils.equals(item.getUid(),UserManager.getInstance().getUserId()));
                        bundle.putString("id", item.getUid());
                        ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                    }
                });
                //跳转到发布
                ImageView ivPic = helper.getView(R.id.ivPic);
                ivPic.setOnClickListener(view -> {
                    if (!ViewClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", item.getBorrowAdoptUid());
                        bundle.putString("id", item.getBorrowAdoptId());
                        ActivityUtils.startActivity(bundle, MutuallyDetailActivity.class);
                    }
                });
                //时间
                helper.setText(R.id.tvTime, MutuallyUtils.getFriendlyTimeSpanByNow(Long.parseLong(item.getCreateTime())));
                //设置图片圆角角度
                RoundedCornersTransform transform = new RoundedCornersTransform(mContext, SizeUtils.dp2px(10));
                // The 10dp radius is converted to pixels; setNeedCorner turns the first of its
                // four corner flags off and the other three on.
                transform.setNeedCorner(false, true, true, true);
                ImageLoadUtil.loadImageMore(mContext,item.getFileUrl(),new RequestOptions().transform(transform),helper.getView(R.id.ivPic));
            }
        }).setEmptyView(EmptyViewUtil.getEmptyView(getContext(),"暂无评论"));
        rvList.setAdapter(adapter);
    }

    /**
     * 获取消息评论列表
     */
    private void getList() {
        // compose(bindToLifecycle()) ties the subscription to the activity lifecycle, so it ends
        // with the activity.
        MsgEngine.getMessageCommentPage(page).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<CommentAndAtBean>>() {
                    @Override
                    public void success(PageListResult<CommentAndAtBean> data) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (data != null) {
                            List<CommentAndAtBean> list = data.getRecords();
                            // On page 1 the rows replace the list, and the no-more-data flag is
                            // cleared so that a refresh after reaching the end turns load-more
                            // back on. Fewer than 10 records marks the end: a first page of 7
                            // stops load-more at once, while 10 leaves it on.
                            if (page == 1) {
                                adapter.setNewData(list);
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // On later pages a null list appends nothing and ends loading, the
                                // same as a short page; a page 3 of 4 rows is appended and then
                                // load-more stops.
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
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    /**
     * 发表评论
     * @param content  内容
     */
    private void publishComment(CommentAndAtBean item,String content){
        // Sends the row's borrow-adopt id, the typed text, the row's uid and its id, in that
        // order; on success only a toast appears and the list stays as it is.
        BorrowAdoptEngine.publishComment(item.getBorrowAdoptId(),content,item.getUid(),item.getId()).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        ToastUtils.showShort("评论成功");
                    }
                });
    }

}
