/*
 * Shows one tab of borrow/adopt search results in a two-column grid with pull-to-refresh and
 * load-more. The PetsBean in the arguments picks the mode. The nearby entry waits for a location
 * fix and limits by distance, the newest entry sets a sort type, and any other entry filters by
 * its id. Every reload goes through getList, which sends all current query fields with the page
 * number. setKeyword, setFilter, refresh, load-more and a matching event each set or advance page
 * before calling it. Page 1 replaces the grid; later pages append.
 */
package com.selteno.mmmutually.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MutuallyAdapter;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.BorrowAdoptEngine;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.LocationUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutuallyListFragment extends BaseFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MutuallyAdapter adapter;
    /**
     * One-based page number. Load-more increments it before the request, and a failed request
     * rolls it back.
     */
    private int page = 1;
    /**
     * Fields left null are still put into the query map as null values. limitDistance is sent as
     * the text "false" or "true".
     */
    private String sortType, limitDistance = "false", petTypeId, keyword, sex, priceMin, priceMax, lon, lat;

    public static MutuallyListFragment newInstance(PetsBean type) {
        MutuallyListFragment fragment = new MutuallyListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mutually_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PetsBean type = bundle.getParcelable("type");
            if (type != null) {
                if (TextUtils.equals(type.getName(), "附近")) {
                    // Nearby tab: search only after the current location is known
                    limitDistance = "true";
                    // If locating fails, nothing is requested and this tab stays empty. A later
                    // pull-to-refresh would then search with null lon and lat while limitDistance
                    // is "true".
                    new LocationUtil(getContext(), new LocationUtil.LocationListener() {
                        @Override
                        public void location(AMapLocation aMapLocation) {
                            // Coordinates are sent as decimal strings built by concatenation.
                            lon = aMapLocation.getLongitude() + "";
                            lat = aMapLocation.getLatitude() + "";
                            getList();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else if (TextUtils.equals(type.getName(), "最新")) {
                    // Only this tab sets sortType; the other tabs send it as null.
                    sortType = "6";
                    getList();
                } else {
                    petTypeId = type.getId();
                    getList();
                }
            }
        }
    }

    private void initRv() {
        // 12dp is converted to pixels for the grid margins.
        int dp12 = QMUIDisplayHelper.dp2px(getContext(), 12);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request; onFailure undoes it if the request fails.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins on the left, top and right only, so the list runs to the bottom edge.
        layoutParams.setMargins(dp12, dp12, dp12, 0);
        rvList.setLayoutParams(layoutParams);
        adapter = new MutuallyAdapter();
        // The adapter shows this view whenever it holds no items.
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无数据"));
        rvList.setAdapter(adapter);
    }

    private void getList() {
        // HashMap accepts null values, so unset filters become null entries instead of being left
        // out.
        Map<String, String> maps = new HashMap<>();
        maps.put("currentPage", page + "");
        maps.put("limitDistance", limitDistance);
        maps.put("sortType", sortType);
        maps.put("keyword", keyword);
        maps.put("petTypeId", petTypeId);
        maps.put("priceMin", priceMin);
        maps.put("priceMax", priceMax);
        maps.put("lon", lon);
        maps.put("lat", lat);
        maps.put("sex", sex);
        BorrowAdoptEngine.search(maps)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<MutuallyBean>>() {
                    @Override
                    public void success(PageListResult<MutuallyBean> data) {
                        // Both spinners are stopped whatever gesture started the request.
                        smartRefresh.finishLoadMore();
                        smartRefresh.finishRefresh();
                        if (data != null) {
                            List<MutuallyBean> records = data.getRecords();
                            // A response with fewer than 10 records is treated as the last page.
                            // For example, 7 records on page 1 replace the grid and turn off
                            // load-more. Exactly 10 records leave load-more on, and the next,
                            // empty page then ends it.
                            if (page == 1) {
                                adapter.setNewData(records);
                                // Re-enables load-more after an earlier end-of-data state, before
                                // possibly ending it again below.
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
                        smartRefresh.finishLoadMore();
                        smartRefresh.finishRefresh();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }

    void setKeyword(String key) {
        // TextUtils.equals treats two nulls as equal, but null and "" differ, so only a truly
        // unchanged keyword skips the reload.
        if (TextUtils.equals(keyword, key)) return;
        keyword = key;
        page = 1;
        getList();
    }

    /**
     * Unlike setKeyword, this has no equality check and always reloads from page 1.
     */
    void setFilter(String sex, String min, String max) {
        this.sex = sex;
        priceMin = min;
        priceMax = max;
        page = 1;
        getList();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Event data is cast to String. The list reloads when this tab has no type id (the nearby
        // and newest tabs) or when the id matches its own.
        if (event.requestCode == 14) {
            String id = (String) event.data;
            if (TextUtils.isEmpty(petTypeId) || TextUtils.equals(id, petTypeId)) {
                page = 1;
                getList();
            }
        }
    }
}
