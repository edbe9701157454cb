/*
 * Lists the user's collected items in a two-column grid with pull-to-refresh and load-more,
 * treating a page with fewer than 10 records as the last one. The current page number is shared
 * state. Refresh and an event-bus message with request code 16 reset it to 1, load-more bumps it
 * before fetching, and a failed load-more steps it back. Results for page 1 replace the list,
 * while later pages are appended.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MutuallyAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的-收藏
 */
public class UserCollectActivity extends BaseActivity {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * One-based page number sent with each request; success also reads it to decide whether
     * results replace or extend the list.
     */
    private int page = 1;
    private MutuallyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int dp12 = QMUIDisplayHelper.dp2px(getContext(), 12);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so getList asks for the next page; onFailure
                // undoes this.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });

        // Two items per row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Replaces the list's layout params with LinearLayout ones that give 12dp margins on the
        // left, top and right and none at the bottom; this relies on the list sitting in a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(dp12, dp12, dp12, 0);
        rvList.setLayoutParams(params);
        adapter = new MutuallyAdapter();
        // Shown by the adapter while it holds no items.
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无收藏"));
        rvList.setAdapter(adapter);
        // First load, with page still 1.
        getList();
    }

    private void getList() {
        BorrowAdoptEngine.getUserCollect(page)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MutuallyBean>>() {
                    @Override
                    public void success(PageListResult<MutuallyBean> result) {
                        // Both indicators are stopped, whichever action started the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null result leaves the list unchanged.
                        if (result != null) {
                            List<MutuallyBean> records = result.getRecords();
                            // For the first page, the data is replaced and any earlier no-more
                            // flag is cleared, then set again if fewer than 10 records came back.
                            // For example, 7 records stops further load-more, while 10 leaves it
                            // enabled.
                            if (page == 1) {
                                adapter.setNewData(records);
                                smartRefresh.setNoMoreData(false);
                                if (records == null || records.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages are appended; a null list adds nothing and, like a
                                // short page, marks the end of the data.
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
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Other codes are ignored; code 16 reloads from the first page.
        if (event.requestCode == 16) {
            page = 1;
            getList();
        }
    }
}
