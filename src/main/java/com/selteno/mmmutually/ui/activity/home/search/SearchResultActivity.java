/*
 * Results screen: it reads the query and optional location from the intent that MapSearchActivity
 * sends, and builds three pages (service, demand, shop) in a ViewPager with tab titles. A new
 * search typed here is pushed to every page that is a BaseSearchFragment, so each reloads with the
 * new key while the same fragments stay in place.
 */
package com.selteno.mmmutually.ui.activity.home.search;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MyPagerAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.ui.fragment.home.BaseSearchFragment;
import com.selteno.mmmutually.ui.fragment.home.SearchDemandFragment;
import com.selteno.mmmutually.ui.fragment.home.SearchServiceFragment;
import com.selteno.mmmutually.ui.fragment.home.SearchShopFragment;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;

/**
 * @description: 服务、需求、商家搜索
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Intent keys shared with MapSearchActivity; changing one breaks the hand-off.
     */
    public static final String SEARCH = "search";
    public static final String LOCATION = "location";
    /**
     * Tab titles; their order must match the order fragments are added to fragmentList.
     */
    private static final String[] tagList = {"服务", "需求", "商家"};
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.tabSegment)
    SlidingTabLayout tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Position in this list is the page index, which pairs it with a tab title.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String search;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // It is null when the caller sent none.
        LatLng latLng = getIntent().getParcelableExtra(LOCATION);
        // Null when no term was sent.
        search = getIntent().getStringExtra(SEARCH);
        etSearch.setText(search);

        fragmentList.add(SearchServiceFragment.newInstance(search, latLng));
        fragmentList.add(SearchDemandFragment.newInstance(search, latLng));
        fragmentList.add(SearchShopFragment.newInstance(search, latLng));

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(myPagerAdapter);
        // With three pages, any limit of two or more keeps every page alive, so none is torn down
        // and recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabSegment.setViewPager(viewPager, tagList);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The new query is not added to the stored history here, and an empty query is
                // still passed on.
                search = etSearch.getText().toString().trim();
                for (Fragment fragment : fragmentList) {
                    // Only fragments of this type receive the new key; others keep their old
                    // results.
                    if (fragment instanceof BaseSearchFragment) {
                        ((BaseSearchFragment) fragment).updateSearchKey(search);
                    }
                }
                QMUIKeyboardHelper.hideKeyboard(etSearch);
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.tvCancel)
    public void onViewClicked(View view) {
        // Taps that ViewClickUtils reports as too quick are dropped before handling.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
        }
    }
}
