/*
 * Searches shops near a given location by keyword and shows them in a paged list that three sort
 * tabs reorder. The keyword and a LatLng arrive as arguments, and init turns the LatLng into the
 * string lat and lon fields before the first request. A new keyword, a tab tap or a pull to
 * refresh resets page to 1 and calls search, while load-more raises page first. search builds each
 * request from the shared lon, lat, search, sortType and page fields, and the answer either
 * replaces or extends the list.
 */
package com.selteno.mmmutually.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MapShopAdapter;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.view.SortView;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchShopFragment extends BaseSearchFragment {
    @BindView(R.id.tvSorting)
    TextView tvSorting;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.sortView)
    SortView sortView;
    /**
     * Created in initRv, which init calls before any search, because the response callbacks write
     * into it.
     */
    private MapShopAdapter adapter;
    /**
     * The coordinates are kept as the decimal strings sent in the request; search holds the
     * current keyword, first from the arguments and later from updateSearchKey.
     */
    private String lon, lat, search;
    /**
     * One-based page number sent as currentPage; the response handler compares it with the page
     * captured when the request was made.
     */
    private int page = 1;
    /**
     * Sort code sent with every request: "0" for the default tab, "1" for distance and "3" for
     * sales, as set in onViewClicked. The default matches the tab that init highlights.
     */
    private String sortType = "0";

    /**
     * Packs the keyword and location under the "search" and "latLng" keys that init reads back.
     */
    public static SearchShopFragment newInstance(String search, LatLng latLng) {
        SearchShopFragment fragment = new SearchShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putParcelable("latLng", latLng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Enlarges the tappable area of each small sort label by 20 beyond its bounds.
        QMUIViewHelper.expendTouchArea(tvSorting, 20);
        QMUIViewHelper.expendTouchArea(tvDistance, 20);
        QMUIViewHelper.expendTouchArea(tvSales, 20);
        // Runs before search so that the adapter and the refresh listener exist when the first
        // answer arrives.
        initRv();
        if (getArguments() != null) {
            search = getArguments().getString("search");
            LatLng latLng = getArguments().getParcelable("latLng");
            // Without a location no request is sent here, and the list stays empty until a keyword
            // update, a tab tap or a refresh calls search.
            if (latLng != null) {
                // String concatenation gives the double's decimal form; for example, 31.2 becomes
                // "31.2".
                lat = latLng.latitude + "";
                lon = latLng.longitude + "";
                search();
            }
        }
        tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
    }

    @Override
    public void setListener() {

    }

    /**
     * Resetting page to 1 makes the answer replace the current list instead of being appended to
     * it.
     */
    @Override
    public void updateSearchKey(String key) {
        this.search = key;
        page = 1;
        search();
    }

    /**
     * Each tab stores its sort code, gives itself the highlight colour and the other two the plain
     * colour, then reloads from page 1.
     */
    @OnClick({R.id.tvDistance, R.id.tvSales, R.id.tvSorting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDistance:
                sortType = "1";
                tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                tvDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
                tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                page = 1;
                search();
                break;
            case R.id.tvSales:
                sortType = "3";
                tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                tvDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
                page = 1;
                search();
                break;
            case R.id.tvSorting:
                sortType = "0";
                tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
                tvDistance.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                tvSales.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
                page = 1;
                search();
        }
    }

    private void hideSort() {
        sortView.setVisibility(View.GONE);
        tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
        tvSorting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_comprehensive_sorting, 0);
    }

    private void showSort() {
        sortView.setVisibility(View.VISIBLE);
        tvSorting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        tvSorting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_comprehensive_sorting_check, 0);
    }

    private void initRv() {
        // Load-more raises page before it requests, so a failed request has to step it back;
        // refresh starts over at page 1.
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                search();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MapShopAdapter();
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "未搜索到商家服务"));
        rvList.setAdapter(adapter);
    }

    /**
     * Rebuilds every parameter from the fields on each call, so each request reflects the current
     * keyword, sort and page; limitDistance is sent as "false" in every request.
     */
    private void search() {
        Map<String, String> map = new HashMap<>();
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("limitDistance", "false");
        map.put("keyword", search);
        map.put("sortType", sortType);
        map.put("currentPage", page + "");
        // Captured for the callback. For example, if page 3 is loading and the Sales tab resets
        // page to 1, the page-3 answer carries requestPage 3, which differs from 1.
        final int requestPage = page;
        ServicesEngine.shopSearch(map).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<HomeCommonBean>>() {
            @Override
            public void success(PageListResult<HomeCommonBean> result) {
                // Both spinners are stopped before the staleness check, so even an answer that is
                // dropped ends the refresh or load-more animation.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // An answer for a page that a newer keyword or sort has replaced is dropped.
                if (requestPage != page) return;
                if (result != null) {
                    List<HomeCommonBean> records = result.getRecords();
                    if (page == 1) {
                        adapter.setNewData(records);
                        // Clears any earlier no-more-data state so that load-more works again
                        // after a reset to page 1.
                        smartRefresh.setNoMoreData(false);
                        // A page with fewer than 10 records is taken as the last one: for example,
                        // 7 results on page 1 replace the list and turn off load-more. Null
                        // records count as none.
                        if (records == null || records.size() < 10) {
                            smartRefresh.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Null records leave the list as it is but still mark the end through the
                        // size check below.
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
                // Stops both animations on failure as well.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A failed load-more asks for the same page again.
                if (page > 1) page--;
            }
        });
    }

}
