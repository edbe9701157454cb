/*
 * Shows a paged list of a user's borrow and adopt posts, each row with a cover image, text, price
 * and a nested list of its comments, and opens the post's detail screen when a row is tapped. The
 * arguments given to newInstance decide which list is requested: the current user's own posts
 * through getAllForPage, or another user's through findUserAllForPage with that uid. init reads
 * the arguments and builds the list, and the first onResume loads page 1. The page counter is
 * shared by pull-to-refresh, load-more and requestCode 14 events, and getList's callbacks use it
 * to choose between replacing and appending rows and to step back after a failed load.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.BorrowAdoptBean;
import com.selteno.mmmutually.bean.CommentBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserHomeActivityFragment extends BaseFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * One-based page number for the next request: raised before a load-more, reset to 1 by refresh
     * and by the requestCode 14 event, and lowered again after a failed load-more.
     */
    private int page = 1;

    private BaseQuickAdapter<BorrowAdoptBean, BaseViewHolder> adapter;
    private String uid;
    private boolean self;

    /**
     * Makes onResume load only once per fragment instance, so coming back to the screen keeps the
     * loaded list until a refresh or an event reloads it.
     */
    private boolean first = false;

    /**
     * The flag and uid are stored under the keys "self" and "id", and init reads the same keys
     * back, so renaming one side means renaming the other.
     */
    public static UserHomeActivityFragment newInstance(boolean self, String uid) {
        Bundle args = new Bundle();
        args.putBoolean("self", self);
        args.putString("id", uid);
        UserHomeActivityFragment fragment = new UserHomeActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // With no arguments, uid stays null and self stays false, so getList calls
        // findUserAllForPage with a null uid.
        if (arguments != null) {
            uid = arguments.getString("id");
            self = arguments.getBoolean("self", false);
        }
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!first) {
            first = true;
            getList();
        }
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out; if the request fails, onFailure
                // lowers it so the next load-more asks for the same page.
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
        rvList.addItemDecoration(new RecyclerSpace(25));
        adapter = new BaseQuickAdapter<BorrowAdoptBean, BaseViewHolder>(R.layout.item_user_home_activity) {
            @Override
            protected void convert(BaseViewHolder helper, BorrowAdoptBean item) {
                LinearLayout llComment = helper.getView(R.id.llComment);
                QMUIRadiusImageView2 ivPic = helper.getView(R.id.ivPic);
                ivPic.setRadius(SizeUtils.dp2px(4), QMUIRadiusImageView2.HIDE_RADIUS_SIDE_RIGHT);
                String fileUrl = item.getFileUrl();
                ArrayList<String> urls = new ArrayList<>();
                // fileUrl holds one or more addresses joined by commas, and the first is used as
                // the cover, e.g. "a.jpg,b.jpg" gives two entries with "a.jpg" shown; a null
                // fileUrl throws here.
                if (fileUrl.contains(",")) {
                    urls.addAll(Arrays.asList(fileUrl.split(",")));
                } else {
                    urls.add(fileUrl);
                }
                // The list has at least one entry except when split drops every piece, as for a
                // value made only of commas, so hasPic is almost always true.
                boolean hasPic = urls.size() > 0;
                // The cover image is loaded only when the file type is "1"; other posts clear the
                // picture that a recycled row still shows.
                if (hasPic && TextUtils.equals(item.getFileType(), "1")) {
                    ImageLoadUtil.loadImageMore(UserHomeActivityFragment.this.getContext(), urls.get(0), ivPic);
                } else {
                    Glide.with(UserHomeActivityFragment.this.getContext()).clear(ivPic);
                }
                // createTime must be a string of digits, because any other text makes parseLong
                // throw while the row is bound.
                helper.setText(R.id.tvTime, MutuallyUtils.getFriendlyTimeSpanByNow2(Long.parseLong(item.getCreateTime())))
                        .setText(R.id.tvDes, item.getTitle())
                        .setText(R.id.tvContent, item.getContent())
                        .setText(R.id.tvPrice, item.getMoney());
                // The comment block is reset to hidden on every bind so that a recycled row never
                // keeps the previous post's visibility; getComments must not return null, since
                // isEmpty is called on it.
                llComment.setVisibility(View.GONE);
                List<CommentBean> comments = item.getComments();
                if (!comments.isEmpty()) {
                    llComment.setVisibility(View.VISIBLE);
                }
                // The count comes from the post's total field, not from the size of the comment
                // list bound below.
                helper.setText(R.id.tvCommentCount, "收到" + item.getTotalCommentsNum() + "条评论");
                RecyclerView rvComment = helper.getView(R.id.rvComment);
                // A new layout manager and a new comment adapter replace the recycled row's ones
                // on every bind, but the item decoration is added only once.
                rvComment.setLayoutManager(new LinearLayoutManager(UserHomeActivityFragment.this.getContext()));
                // Recycled holders already carry the spacing decoration
                if (rvComment.getItemDecorationCount() == 0) {
                    rvComment.addItemDecoration(new RecyclerSpace(15));
                }
                BaseQuickAdapter<CommentBean, BaseViewHolder> commentBeanBaseQuickAdapter = new BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_user_home_activity_comment) {
                    @Override
                    protected void convert(BaseViewHolder helper, CommentBean item) {
                        CircleImageView circleImageView = helper.getView(R.id.civUserHead);
                        ImageLoadUtil.loadImage(UserHomeActivityFragment.this.getContext(), item.getAvatarUrl(), circleImageView);
                        helper.setText(R.id.tvComment, item.getContent());
                        // With a city the label joins city and nickname with no separator, e.g.
                        // city "X" and nickname "Y" give "来自XY"; without a city it is "来自Y".
                        if (!TextUtils.isEmpty(item.getCity())) {
                            helper.setText(R.id.tvUserDes, "来自" + item.getCity() + item.getNickName());
                        } else {
                            helper.setText(R.id.tvUserDes, "来自" + item.getNickName());
                        }
                    }
                };
                commentBeanBaseQuickAdapter.setNewData(comments);
                rvComment.setAdapter(commentBeanBaseQuickAdapter);
                // The detail screen receives the post id under "id" and the author's uid under
                // "uid".
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId());
                        bundle.putString("uid", item.getUid());
                        ActivityUtils.startActivity(bundle, MutuallyDetailActivity.class);
                    }
                });
            }
        };
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无动态发布"));
        rvList.setAdapter(adapter);
    }

    /**
     * The own feed is requested by page number only, while another user's feed also sends the uid;
     * both results arrive as one PageListResult page.
     */
    private void getList() {
        (self ? BorrowAdoptEngine.getAllForPage(page) : BorrowAdoptEngine.findUserAllForPage(uid, page))
                .compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<BorrowAdoptBean>>() {
            @Override
            public void success(PageListResult<BorrowAdoptBean> source) {
                // Both indicators are stopped whichever gesture started the load, because the same
                // callback serves the first load, refresh and load-more.
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                // A null result leaves the rows and the no-more-data state unchanged.
                if (source != null) {
                    List<BorrowAdoptBean> records = source.getRecords();
                    // Page 1 replaces all rows and turns load-more back on after an earlier end of
                    // data. Fewer than 10 records end paging, e.g. 7 records stop load-more, while
                    // exactly 10 leave it on.
                    if (page == 1) {
                        adapter.setNewData(records);
                        smartRefresh.setNoMoreData(false);
                        if (records == null || records.size() < 10) {
                            smartRefresh.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Later pages are appended; a null page adds nothing but still ends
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
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A failed load-more asks for the same page again.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only requestCode 14 reloads the list from page 1; any other code is ignored.
        if (event.requestCode == 14) {
            page = 1;
            getList();
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home_activity;
    }
}
