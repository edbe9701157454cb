/*
 * Lists the user's service orders for one status tab, filtered by an optional keyword and loaded
 * page by page into a pull-to-refresh list. init maps the tab label passed to newInstance to a
 * numeric status, and getList sends that status, the page and the keyword to
 * OrderEngine.orderServiceSearch. A refresh, a keyword change, the adapter's success callback and
 * an event with requestCode 12 each reset page to 1 and reload, while load-more raises page. An
 * answer for page 1 replaces the list, and an answer for a later page is appended to it.
 */
package com.selteno.mmmutually.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.UserBuyOrderAdapter;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserServiceOrderRecordBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.ui.fragment.home.BaseSearchFragment;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我要买单订单 fragment
 */
public class UserBuyOrderFragment extends BaseSearchFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private UserBuyOrderAdapter adapter;
    private int page = 1;
    /**
     * Null until updateSearchKey sets it, and sent as it is with every request.
     */
    private String keyword;
    /**
     * Stays 0 when the arguments or their "type" are missing or empty, because the mapping in init
     * runs only for a non-empty label.
     */
    private int status;//101待付款,102待服务,103待确认,104待评价,其他-1

    public static UserBuyOrderFragment newInstance(String type) {
        UserBuyOrderFragment fragment = new UserBuyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_publish_order;
    }

    /**
     * Returning true opts this fragment into the event bus, whose events arrive in eventMain.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            String type = getArguments().getString("type");
            if (!TextUtils.isEmpty(type)) {
                // Known labels map to 101 to 104, for example "待服务" to 102; any other label maps
                // to -1.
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
        // initRv must come first: it creates the adapter that the callback below is attached to
        // and that getList's answer fills.
        initRv();
        getList();
        // When the adapter reports that an action succeeded, the list is reloaded from page 1 so
        // that it shows the change.
        adapter.setUserBuySuccessInterface(new UserBuyOrderAdapter.UserBuySuccessInterface() {
            @Override
            public void onSuccess() {
                page = 1;
                getList();
            }
        });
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
        adapter = new UserBuyOrderAdapter(1, this);
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无订单"));
        rvList.setAdapter(adapter);
        // autoRefresh plays the refresh animation and, through the listener above, requests page
        // 1; init also calls getList directly.
        smartRefresh.autoRefresh();
    }

    private void getList() {
        // Captured for the check in the callback; for example, a page-2 answer that arrives after
        // a refresh has set page to 1 is ignored.
        final int requestPage = page;
        OrderEngine.orderServiceSearch(status, false, page, keyword).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<UserServiceOrderRecordBean>>() {
            @Override
            public void success(PageListResult<UserServiceOrderRecordBean> result) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // An answer for a page that a reload or search has since reset is dropped.
                if (requestPage != page) return;
                // For page 1 the records replace the list and load-more is turned back on; for
                // later pages they are appended. Fewer than 10 records, or null, marks the last
                // page.
                if (result != null) {
                    List<UserServiceOrderRecordBean> records = result.getRecords();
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
