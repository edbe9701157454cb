/*
 * Shows a paged, searchable list of the user's service orders for one status tab, filled from
 * OrderEngine.orderServiceSearch into a UserBuyOrderAdapter. init maps the newInstance type label
 * to a status code, then initRv wires pull-to-refresh and load-more to getList, which reads the
 * shared page, status and keyword fields. Refresh, a new search key, event code 12 and the
 * adapter's success callback all set page to 1 and reload, while load-more advances it first. A
 * page-1 reply replaces the list, later pages are appended, and a page shorter than ten records
 * ends loading.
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

public class UserSalesOrderFragment extends BaseSearchFragment {
    /**
     * Stays 0 when there are no arguments or the type is empty, since the switch is skipped in
     * those cases.
     */
    private int status;
    /**
     * Page the next request asks for, starting at 1; rolled back by one when a load-more fails.
     */
    private int page = 1;

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private UserBuyOrderAdapter adapter;
    /**
     * Null until updateSearchKey runs, so the first loads pass a null keyword to
     * orderServiceSearch.
     */
    private String keyword;


    /**
     * Puts the tab label under "type", which init reads back.
     */
    public static UserSalesOrderFragment newInstance(String type) {
        UserSalesOrderFragment fragment = new UserSalesOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Shares the publish-order layout, which must hold both the rvList and smartRefresh ids
        // for binding to succeed.
        return R.layout.fragment_user_publish_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Status is fixed before any load because every request sends it; e.g. the first handled
        // label gives 101 and an unhandled label gives -1.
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
        // initRv has to come before both the load and the callback setup below, since it creates
        // adapter; its autoRefresh also sends a page-1 load through onRefresh.
        initRv();
        getList();

        // After the adapter reports a confirmed or cancelled order, reload from page 1 so the
        // changed order state shows.
        adapter.setUserBuySuccessInterface(new UserBuyOrderAdapter.UserBuySuccessInterface() {
            @Override
            public void onSuccess() {
                // Resetting page first makes the reply take the page-1 branch and replace the
                // list.
                page=1;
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
        // The empty view shows whenever the adapter has no records, such as after an empty or null
        // first page.
        adapter = new UserBuyOrderAdapter(2, this);
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无订单"));
        rvList.setAdapter(adapter);
        smartRefresh.autoRefresh();
    }


    /**
     * Answers true so the base fragment joins the event bus that eventMain relies on.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    private void getList() {
        // Records which page this request is for, so a reply can be matched to the page still
        // wanted.
        final int requestPage = page;
        OrderEngine.orderServiceSearch(status, true, page, keyword)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<UserServiceOrderRecordBean>>() {
                    @Override
                    public void success(PageListResult<UserServiceOrderRecordBean> data) {
                        // Both indicators close before the stale check, so even a discarded reply
                        // stops the spinner.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // An answer for a page that a reload or search has since reset is dropped.
                        if (requestPage != page) return;
                        if (data != null) {
                            List<UserServiceOrderRecordBean> list = data.getRecords();
                            // Example: page 1 with 4 records replaces the list and ends loading;
                            // page 2 with 10 records is appended and more pages may follow.
                            if (page == 1) {
                                adapter.setNewData(list);
                                // Clears an end flag from an earlier short page so load-more works
                                // again after a reload.
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // A null list on a later page adds nothing but still marks the
                                // end.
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
                        // Keeps the base observer's failure handling, then closes both indicators
                        // so neither keeps spinning.
                        super.onFailure(code, msg);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }


    @Override
    public void updateSearchKey(String searchKey) {
        this.keyword = searchKey;
        // Starting over at page 1 makes the new results replace the old list rather than be
        // appended.
        page = 1;
        getList();
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only request code 12 reloads from page 1; other events pass without effect.
        if (event.requestCode== 12){
            page = 1;
            getList();
        }
    }
}
