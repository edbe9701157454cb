/*
 * Shows a paged, searchable list of the user's need orders for one status tab, filled from
 * OrderEngine.orderNeedSearch into a UserOrderAdapter. init turns the newInstance type label into
 * a status code, then initRv wires pull-to-refresh and load-more to getList, which reads the
 * shared page, status and keyword fields. Refresh, a new search key and event code 12 all set page
 * back to 1 before reloading, while load-more advances it first. A page-1 reply replaces the list,
 * later pages are appended, and any page shorter than ten records marks the end.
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

public class UserPublishOrderFragment extends BaseSearchFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Page that the next request asks for, starting at 1; a failed load-more steps it back so the
     * same page is asked for again.
     */
    private int page = 1;
    private UserOrderAdapter adapter;
    /**
     * Stays 0 when there are no arguments or the type is empty, because the switch below never
     * runs in those cases.
     */
    private int status;
    /**
     * Starts empty, so loads made before any search send an empty keyword rather than null.
     */
    private String keyword = "";

    /**
     * Stores the tab label under "type", the key that init reads back.
     */
    public static UserPublishOrderFragment newInstance(String type) {
        UserPublishOrderFragment fragment = new UserPublishOrderFragment();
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
    protected void init(Bundle savedInstanceState) {
        // Status must be set before any load, since getList sends it with each request; e.g. the
        // third handled label gives 103 and an unhandled label gives -1.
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
        // initRv must run first because getList's callbacks use adapter, which initRv creates; its
        // autoRefresh also starts a page-1 load through onRefresh, beside the direct getList call
        // here.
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
        // The empty view appears whenever the adapter holds no records, such as after page 1
        // returns null or an empty list.
        adapter = new UserOrderAdapter(1, this);
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无订单"));
        rvList.setAdapter(adapter);
        smartRefresh.autoRefresh();
    }


    /**
     * Answers true so the base fragment takes part in the event bus that eventMain depends on.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    private void getList() {
        // Captures page at send time so the reply can be checked against the page still wanted.
        final int requestPage = page;
        // bindToLifecycle ties the request to the fragment's lifecycle, so a reply that arrives
        // after teardown does not reach the released views.
        OrderEngine.orderNeedSearch(status, false, page, keyword)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<UserNeedOrderRecordBean>>() {
                    @Override
                    public void success(PageListResult<UserNeedOrderRecordBean> data) {
                        // Both indicators are closed before the stale check, so a dropped reply
                        // still stops the spinner.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // An answer for a page that a reload or search has since reset is dropped.
                        if (requestPage != page) return;
                        if (data != null) {
                            List<UserNeedOrderRecordBean> list = data.getRecords();
                            // Example: page 1 with 7 records replaces the list and ends loading;
                            // page 3 with 10 records is appended and load-more stays on.
                            if (page == 1) {
                                adapter.setNewData(list);
                                // Clears an end flag left by an earlier short page, so load-more
                                // works again after a reload.
                                smartRefresh.setNoMoreData(false);
                                if (list == null || list.size() < 10) {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // A null list on a later page appends nothing but still counts as
                                // the last page.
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
                        // so neither stays spinning.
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
        // Restarting at page 1 makes the reply replace the old results instead of being appended
        // to them.
        page = 1;
        getList();
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only request code 12 triggers a page-1 reload; every other event is ignored.
        if (event.requestCode==12){
            page = 1;
            getList();
        }
    }
}
