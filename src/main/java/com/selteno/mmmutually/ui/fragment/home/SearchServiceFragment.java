/*
 * Shows a paged list of services that match a keyword near a location. Four drop-down panels
 * narrow the results by sort order, category, sex and age. The keyword and coordinates arrive
 * through the arguments; init wires up the list and pull-to-refresh, then loads page 1 if a
 * location was given. A panel choice, a pull-down refresh or updateSearchKey resets page to 1 and
 * calls search, which sends every current filter field and replaces the list; load-more advances
 * page and appends instead. The page field is shared by all these paths, and search's callbacks
 * compare against it to drop stale answers and to step back after a failed load-more.
 */
package com.selteno.mmmutually.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.SortView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchServiceFragment extends BaseSearchFragment {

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
    /**
     * Keyword and coordinates sent with every request; lat and lon are set only in init, so they
     * stay null when no location was passed.
     */
    private String search, lat, lon;
    /**
     * One-based number of the last requested page, read and written by refresh, load-more, filter
     * changes, updateSearchKey and the request callbacks.
     */
    private int page = 1;
    /**
     * Filter values sent with each search; sortType starts at "0" and the others stay null until
     * their panel reports a choice, and that null goes into the request map as is.
     */
    private String sortType = "0", petTypeId, sex, ageMin, ageMax;
    private BaseQuickAdapter<HomeCommonBean, BaseViewHolder> adapter;

    /**
     * Packs the keyword and location into the fragment's arguments, where init reads them back.
     */
    public static SearchServiceFragment newInstance(String search, LatLng latLng) {
        SearchServiceFragment searchServiceFragment = new SearchServiceFragment();
        Bundle args = new Bundle();
        args.putString("search", search);
        args.putParcelable("latLng", latLng);
        searchServiceFragment.setArguments(args);
        return searchServiceFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The list and refresh listener must exist before the first search, because search's
        // callbacks use adapter and smartRefresh.
        initRv();
        if (getArguments() != null) {
            search = getArguments().getString("search");
            LatLng latLng = getArguments().getParcelable("latLng");
            // Without a location no request is made here; the list stays empty until a filter
            // choice or updateSearchKey calls search.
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing page before the request makes currentPage the next page; onFailure
                // steps it back if the load fails.
                page++;
                search();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down refresh restarts at page 1, which makes the success callback replace
                // the list rather than append.
                page = 1;
                search();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the avatar, title, content, price, formatted distance and one tag chip
        // per label.
        adapter = new BaseQuickAdapter<HomeCommonBean, BaseViewHolder>(R.layout.item_search_service) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HomeCommonBean item) {
                CircleImageView civHead = helper.getView(R.id.ivHead);
                QMUIFloatLayout flTag = helper.getView(R.id.flTag);
                // Rows are recycled, so tags left from the row's previous item are cleared before
                // this item's labels are added.
                flTag.removeAllViews();
                List<String> tagList = item.getLabelList();
                for (String s : tagList) {
                    TextView tvTag = new TextView(getContext());
                    tvTag.setText(s);
                    tvTag.setBackgroundResource(R.drawable.tag_text_service_list);
                    tvTag.setGravity(Gravity.CENTER);
                    tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
                    tvTag.setTextSize(11F);
                    flTag.addView(tvTag);
                }
                ImageLoadUtil.loadImageMore(getContext(), item.getAvatarUrl(), civHead);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());
                helper.setText(R.id.tvPrice, item.getMoney());
                helper.setText(R.id.tvDistance, MutuallyUtils.formatDistance(item.getDistant()));
                // A user who is not logged in is sent to login. Otherwise the owner's home page
                // opens, with self true when the item's uid equals the current user's id.
                helper.itemView.setOnClickListener(v -> {
                    if (!UserManager.getInstance().isLogin()) {
                        ActivityUtils.startActivity(LoginActivity.class);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getUid());
                    bundle.putString("type", item.getServiceType());
                    bundle.putBoolean("self", TextUtils.equals(item.getUid(), UserManager.getInstance().getUser().getId()));
                    ActivityUtils.startActivity(bundle, UserHomeActivity.class);
                });
            }
        };
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "未搜索到服务"));
        rvList.setAdapter(adapter);
    }

    /**
     * Each panel's choice shows its label in the header, stores its id in the matching filter
     * field and restarts from page 1; gone restores the header's closed look.
     */
    @Override
    public void setListener() {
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
                String text = sortViewBean.getName();
                tvAge.setText(text);
                // The age label is parsed into a range: 全部 clears both bounds, 50岁以上 becomes 50 to
                // 100, and any other label is read as min-max once 岁 is removed, e.g. 20-30岁 gives
                // ageMin 20 and ageMax 30.
                if (TextUtils.equals(text, "全部")) {
                    ageMin = "";
                    ageMax = "";
                } else if (TextUtils.equals(text, "50岁以上")) {
                    ageMin = "50";
                    ageMax = "100";
                } else {
                    String age = text.replace("岁", "");
                    String[] strings = age.split("-");
                    ageMin = strings[0];
                    ageMax = strings[1];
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

    /**
     * Tapping a header first closes the other three panels, then toggles the tapped one, so at
     * most one panel is open at a time.
     */
    @OnClick({R.id.llSorting, R.id.llCategory, R.id.llSex, R.id.llAge})
    public void onViewClicked(View view) {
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
     * Each hide/show pair sets the panel's visibility and switches its header between grey text
     * with the plain icon and highlighted text with the checked icon.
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

    /**
     * Builds the request from the current keyword, location and filters, with limitDistance fixed
     * to false and currentPage taken from page.
     */
    private void search() {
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
        // Captures the page this request is for, so the callback can tell whether page has moved
        // on in the meantime.
        final int requestPage = page;
        ServicesEngine.search(map).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<HomeCommonBean>>() {
            @Override
            public void success(PageListResult<HomeCommonBean> pageListResult) {
                // Both spinners are stopped before the stale check, so even a dropped answer ends
                // the refresh or load-more animation.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // An answer for a page that a newer search or filter has replaced is dropped.
                if (requestPage != page) return;
                if (pageListResult != null) {
                    List<HomeCommonBean> list = pageListResult.getRecords();
                    // Page 1 replaces the list and clears any no-more-data state left by the
                    // previous query. A page with fewer than 10 records, e.g. 7, is taken as the
                    // last one and turns load-more off.
                    if (page == 1) {
                        adapter.setNewData(list);
                        smartRefresh.setNoMoreData(false);
                        if (list == null || list.size() < 10) {
                            smartRefresh.finishRefreshWithNoMoreData();
                        }
                    } else {
                        // Later pages are appended; a null list adds nothing but still marks the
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
                super.onFailure(code, msg);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                // A failed load-more asks for the same page again.
                if (page > 1) page--;
            }
        });
    }

    /**
     * A new keyword from the parent search restarts the list at page 1 and keeps the current
     * filters.
     */
    @Override
    public void updateSearchKey(String keyWord) {
        search = keyWord;
        page = 1;
        search();
    }

}
