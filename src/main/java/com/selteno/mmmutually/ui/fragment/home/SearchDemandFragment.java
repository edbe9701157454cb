/*
 * Shows paged search results for demands near a given location, which the user can narrow with
 * four dropdown filters: sort order, pet category, sex and age range. The creation arguments
 * supply the keyword and the coordinates. init wires up the list and runs the first query,
 * setListener maps each dropdown choice onto a filter field, and onViewClicked opens and closes
 * the dropdown panels. A new keyword, a filter choice or a pull-to-refresh resets page to 1 and
 * calls search, while load-more raises page first. search reads all filter fields and page at call
 * time, so a field must be set before search is called for it to count.
 */
package com.selteno.mmmutually.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.SortViewBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.NeedsEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.SortView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDemandFragment extends BaseSearchFragment {

    @BindView(R.id.tvSorting)
    TextView tvSorting;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.sortView)
    SortView sortView;
    @BindView(R.id.categoryView)
    SortView categoryView;
    @BindView(R.id.sexView)
    SortView sexView;
    @BindView(R.id.ageView)
    SortView ageView;

    private String search;
    /**
     * The page number of the newest request, sent as currentPage. Load-more raises it before the
     * request is sent, and every other trigger resets it to 1.
     */
    private int page = 1;
    private String sortType = "0";//默认综合
    /**
     * Filter values taken from the chosen SortViewBean ids, while ageMin and ageMax come from the
     * parsed age label. They stay null until the user picks something, and they are put into the
     * request map as they stand.
     */
    private String petTypeId;
    private String sex;
    private String ageMin;
    private String ageMax;
    /**
     * Coordinates as decimal strings, so a latitude of 31.23 becomes "31.23". They are set only in
     * init, from the latLng argument.
     */
    private String lon;
    private String lat;

    private BaseQuickAdapter<HomeCommonBean, BaseViewHolder> adapter;

    /**
     * Packs the keyword and the location into the arguments Bundle under "search" and "latLng",
     * the same keys that init reads back.
     */
    public static SearchDemandFragment newInstance(String search, LatLng latLng) {

        Bundle args = new Bundle();
        args.putString("search", search);
        args.putParcelable("latLng", latLng);
        SearchDemandFragment fragment = new SearchDemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Inflates fragment_search_service, which must contain every id that
        // SearchDemandFragment_ViewBinding looks up.
        return R.layout.fragment_search_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRv runs before the arguments are read because search() may be called right away, and
        // its response writes to adapter and smartRefresh.
        initRv();

        if (getArguments() != null) {
            search = getArguments().getString("search");
            LatLng latLng = getArguments().getParcelable("latLng");
            // Without a location no query is sent here. The list shows its empty view until
            // updateSearchKey or a filter choice triggers search.
            if (latLng != null) {
                lat = latLng.latitude + "";
                lon = latLng.longitude + "";
                search();
            }
        }
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request so that search sends the next page number,
                // for example 2 after the first screen.
                ++page;
                search();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                search();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one result row: both images, the title, content and price, a "city | area" address
        // and a formatted distance.
        adapter = new BaseQuickAdapter<HomeCommonBean, BaseViewHolder>(R.layout.item_search_demand) {
            @Override
            protected void convert(BaseViewHolder helper, HomeCommonBean item) {
                QMUIRadiusImageView ivPic = helper.getView(R.id.ivPic);
                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                ImageLoadUtil.loadImageMore(getContext(), item.getImgUrl(), ivPic);
                ImageLoadUtil.loadImage(getContext(), item.getAvatarUrl(), ivHead);

                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvPrice, item.getMoney());
                helper.setText(R.id.tvAddress, item.getCity() + " | " + item.getArea());
                helper.setText(R.id.tvDistance, MutuallyUtils.formatDistance(item.getDistant()));
                // Tapping a row opens the detail screen with the item id. A logged-out user is
                // sent to LoginActivity instead, and the detail screen is not opened.
                helper.itemView.setOnClickListener(v -> {
                    if (!UserManager.getInstance().isLogin()) {
                        ActivityUtils.startActivity(LoginActivity.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    ActivityUtils.startActivity(bundle, DemandDetailActivity.class);
                });
            }
        };
        // Shown whenever the adapter holds no rows, including before any search has run.
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "未搜索到需求"));
        rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // Each dropdown's select stores the chosen value in its filter field, shows the chosen
        // name on the tab and restarts from page 1. Its gone callback closes the panel and
        // restores the tab's idle look.
        sortView.setResultListener(new SortView.ResultListener() {
            @Override
            public void select(SortViewBean sortViewBean) {
                tvSorting.setText(sortViewBean.getName());
                sortType = sortViewBean.getId();
                page = 1;
                search();
            }

            @Override
            public void gone() {
                hideSort();
            }
        });

        categoryView.setResultListener(new SortView.ResultListener() {
            @Override
            public void select(SortViewBean sortViewBean) {
                tvCategory.setText(sortViewBean.getName());
                petTypeId = sortViewBean.getId();
                page = 1;
                search();
            }

            @Override
            public void gone() {
                hideCategory();
            }
        });

        sexView.setResultListener(new SortView.ResultListener() {
            @Override
            public void select(SortViewBean sortViewBean) {
                tvSex.setText(sortViewBean.getName());
                sex = sortViewBean.getId();
                page = 1;
                search();
            }

            @Override
            public void gone() {
                hideSex();
            }
        });

        ageView.setResultListener(new SortView.ResultListener() {
            @Override
            public void select(SortViewBean sortViewBean) {
                // The age range is derived from the label text, not from the bean id.
                String name = sortViewBean.getName();
                tvAge.setText(name);
                // 全部 clears both bounds to empty strings, and 50岁以上 maps to the fixed range 50 to
                // 100.
                if (TextUtils.equals(name, "全部")) {
                    ageMin = "";
                    ageMax = "";
                } else if (TextUtils.equals(name, "50岁以上")) {
                    ageMin = "50";
                    ageMax = "100";
                } else {
                    // Other labels are read as "min-max岁". For example, "20-30岁" loses 岁 to become
                    // "20-30", which splits into ageMin "20" and ageMax "30".
                    String removeAge = name.replace("岁", "");
                    String[] split = removeAge.split("-");
                    ageMin = split[0];
                    ageMax = split[1];
                }

                page = 1;
                search();
            }

            @Override
            public void gone() {
                hideAge();
            }
        });
    }

    @OnClick({R.id.llSorting, R.id.llCategory, R.id.llSex, R.id.llAge})
    public void onViewClicked(View view) {
        // Each tab first closes the other three panels and then toggles its own, so opening one
        // dropdown never leaves another open beneath it.
        switch (view.getId()) {
            case R.id.llSorting:
                hideCategory();
                hideSex();
                hideAge();
                if (sortView.getVisibility() == View.VISIBLE) {
                    hideSort();
                } else {
                    showSort();
                }
                break;
            case R.id.llCategory:
                hideSort();
                hideSex();
                hideAge();
                if (categoryView.getVisibility() == View.VISIBLE) {
                    hideCategory();
                } else {
                    showCategory();
                }
                break;
            case R.id.llSex:
                hideSort();
                hideCategory();
                hideAge();
                if (sexView.getVisibility() == View.VISIBLE) {
                    hideSex();
                } else {
                    showSex();
                }
                break;
            case R.id.llAge:
                hideSort();
                hideCategory();
                hideSex();
                if (ageView.getVisibility() == View.VISIBLE) {
                    hideAge();
                } else {
                    showAge();
                }
                break;
        }
    }

    /**
     * Each hide/show pair switches a panel's visibility and recolours its tab between color_585E67
     * when closed and color_FE3A73 when open, with the matching icon. The sort tab uses its own
     * icon pair, and the other three share the arrow icons.
     */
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

    private void hideCategory() {
        categoryView.setVisibility(View.GONE);
        tvCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
        tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down, 0);
    }

    private void showCategory() {
        categoryView.setVisibility(View.VISIBLE);
        tvCategory.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        tvCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down_check, 0);
    }

    private void hideSex() {
        sexView.setVisibility(View.GONE);
        tvSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
        tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down, 0);
    }

    private void showSex() {
        sexView.setVisibility(View.VISIBLE);
        tvSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        tvSex.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down_check, 0);
    }

    private void hideAge() {
        ageView.setVisibility(View.GONE);
        tvAge.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
        tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down, 0);
    }

    private void showAge() {
        ageView.setVisibility(View.VISIBLE);
        tvAge.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_search_arrow_down_check, 0);
    }

    private void search() {
        // Every filter is sent on each request, so the map mirrors the fragment's current state.
        // limitDistance is always "false".
        Map<String, String> map = new HashMap<>();
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("limitDistance", "false");
        map.put("keyword", search);
        map.put("sortType", sortType);
        map.put("petTypeId", petTypeId);
        map.put("sex", sex);
        map.put("ageMin", ageMin);
        map.put("ageMax", ageMax);
        map.put("currentPage", page + "");
        // The page number is captured so that the response can be matched against the request that
        // produced it.
        final int requestPage = page;
        // The request is composed with bindToLifecycle, so the subscription follows the fragment's
        // lifecycle.
        NeedsEngine.search(map)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<HomeCommonBean>>() {
                    @Override
                    public void success(PageListResult<HomeCommonBean> t) {
                        // Both finish calls are made whichever gesture started the request, since
                        // either a refresh or a load-more may be pending.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // An answer for a page that a newer search or filter has replaced is dropped.
                        if (requestPage != page) return;

                        if (t != null) {
                            // pages is the total page count reported in the response. It is used
                            // only to decide when load-more stops.
                            int pages = Integer.parseInt(t.getPages());
                            List<HomeCommonBean> response = t.getRecords();
                            // Page 1 replaces the rows and re-enables load-more. A null record
                            // list keeps the current rows and marks that there is no more data.
                            if (page == 1) {
                                if (response != null) {
                                    adapter.setNewData(response);
                                    smartRefresh.resetNoMoreData();
                                } else {
                                    smartRefresh.finishRefreshWithNoMoreData();
                                }
                            } else {
                                // Later pages are appended. Load-more stops once the current page
                                // reaches the total, for example page 3 when pages is 3, or when
                                // no records come back.
                                if (response != null) {
                                    adapter.addData(response);
                                    if (page >= pages) {
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // NetResponseObserver's own failure handling runs first, and then both
                        // spinners are stopped.
                        super.onFailure(code, msg);
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });

    }

    /**
     * A new keyword keeps the chosen filters and the location, and the query restarts at page 1.
     */
    @Override
    public void updateSearchKey(String search) {
        this.search = search;
        this.page = 1;
        search();
    }
}
