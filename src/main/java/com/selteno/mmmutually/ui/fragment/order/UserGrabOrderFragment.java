/*
 * Shows one status tab of orders fetched through OrderEngine.orderNeedSearch, in a paged
 * pull-to-refresh list filtered by an optional keyword. init maps the tab label to a numeric
 * status, and getList sends it with the page and keyword. A refresh, a keyword change and an event
 * with requestCode 12 each reset page to 1 and reload, while load-more raises page first. An
 * answer for page 1 replaces the list, and an answer for a later page is appended to it.
 */
package com.selteno.mmmutually.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.UserOrderAdapter;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserNeedOrderRecordBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.ui.fragment.home.BaseSearchFragment;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class UserGrabOrderFragment extends BaseSearchFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private UserOrderAdapter adapter;
    private int page = 1;
    /**
     * Stays 0 when no non-empty "type" argument is given; known labels map to 101 to 104 and any
     * other label to -1.
     */
    private int status;
    /**
     * Starts as an empty string, so requests made before a search send "" rather than null.
     */
    private String keyword = "";

    public static UserGrabOrderFragment newInstance(String type) {
        UserGrabOrderFragment fragment = new UserGrabOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_publish_order;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            String type = getArguments().getString("type");
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "待付款":
                        status = 101;
                        break;
                    case "待服务":
                        status = 102;
                        break;
                    case "待确认":
                        status = 103;
                        break;
                    case "待评价":
                        status = 104;
                        break;
                    default:
                        status = -1;
                        break;
                }
            }
        }
        // initRv creates the adapter that getList's answer fills, so it must run first.
        initRv();
        getList();
    }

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
        adapter = new UserOrderAdapter(2, this);
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无订单"));
        rvList.setAdapter(adapter);
        // autoRefresh plays the refresh animation and, through the listener above, requests page
        // 1; init also calls getList directly.
        smartRefresh.autoRefresh();
    }

    private void getList() {
        // Captured so that a late answer can be matched against the current page; for example, a
        // page-3 answer that arrives after a keyword search has set page to 1 is ignored.
        final int requestPage = page;
        OrderEngine.orderNeedSearch(status, true, page, keyword).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<UserNeedOrderRecordBean>>() {
            @Override
            public void success(PageListResult<UserNeedOrderRecordBean> result) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // An answer for a page that a reload or search has since reset is dropped.
                if (requestPage != page) return;
                // A null result changes nothing beyond stopping the spinners. Fewer than 10
                // records, or null records, marks the last page and turns off load-more.
                if (result != null) {
                    List<UserNeedOrderRecordBean> records = result.getRecords();
                    if (page == 1) {
                        adapter.setNewData(records);
                        smartRefresh.setNoMoreData(false);
                        if (records == null || records.size() < 10) {
                            smartRefresh.finishRefreshWithNoMoreData();
                        }
                    } else {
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
                // Ends both animations when the request fails as well.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A failed load-more asks for the same page again.
                if (page > 1) page--;
            }
        });
    }

    @Override
    public void updateSearchKey(String key) {
        // Resetting page makes the filtered answer replace the list.
        this.keyword = key;
        page = 1;
        getList();
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only requestCode 12 causes a reload; other events are ignored here.
        if (event.requestCode == 12) {
            page = 1;
            getList();
        }
    }
}
