/*
 * Builds a tabbed pet listing: two fixed tabs, followed by the pet types fetched from the server.
 * Each tab has its own MutuallyListFragment and its own MutuallyFilterDialog at the same index.
 * Pressing Enter in the search box pushes the trimmed keyword to the list on the current page, and
 * switching pages pushes the last keyword to the newly shown list. The filter icon opens the
 * dialog for the current page. fragmentList and filterDialogs stay empty until the type request
 * succeeds, so every handler that indexes them by ViewPager position first checks that they are
 * not empty.
 */
package com.selteno.mmmutually.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MyPagerAdapter;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.MutuallyFilterDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MutuallyFragment extends BaseFragment {

    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabSegment)
    SlidingTabLayout tabSegment;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Tab sources in display order; the two local entries are added first, so server types begin
     * at index 2.
     */
    private List<PetsBean> tagList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<MutuallyFilterDialog> filterDialogs = new ArrayList<>();
    /**
     * The last keyword applied. It stays null until the first search or cancel, and it is re-sent
     * to each page when that page is selected.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mutually;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Sets viewStub's height to the status bar height so the content below it starts under the
        // status bar area.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight);
        viewStub.setLayoutParams(layoutParams);
        // Enlarges the filter icon's touch area so that taps just outside the icon still reach it.
        QMUIViewHelper.expendTouchArea(ivFilter, 40);
        getPetList();
    }

    @Override
    public void setListener() {
        // Cancel sets the keyword to "" rather than null. The first cancel therefore still differs
        // from a fresh list's null keyword and triggers a reload in setKeyword.
        tvCancel.setOnClickListener(v -> {
            etSearch.setText("");
            content = "";
            tvCancel.setVisibility(View.GONE);
            if (!fragmentList.isEmpty()) {
                MutuallyListFragment mutuallyListFragment = (MutuallyListFragment) fragmentList.get(viewPager.getCurrentItem());
                mutuallyListFragment.setKeyword(content);
            }
            QMUIKeyboardHelper.hideKeyboard(etSearch);
        });
        // This can fire for both the down and the up event of Enter. The second call is harmless
        // because setKeyword ignores an unchanged keyword. Returning false lets the EditText
        // handle the key as well.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                content = etSearch.getText().toString().trim();
                if (!fragmentList.isEmpty()) {
                    MutuallyListFragment mutuallyListFragment = (MutuallyListFragment) fragmentList.get(viewPager.getCurrentItem());
                    mutuallyListFragment.setKeyword(content);
                }
                QMUIKeyboardHelper.hideKeyboard(etSearch);
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel button is visible only while the box holds text, whether typed or set
                // in code.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getPetList() {
        // The two local tabs come before the fetched types. MutuallyListFragment compares these
        // names to choose its mode.
        tagList.add(new PetsBean("0", "附近", ""));
        tagList.add(new PetsBean("1", "最新", ""));
        CommonEngine.getPetTypes()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<PetsBean>>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(List<PetsBean> data) {
                        // A null list still produces the two fixed tabs.
                        if (data != null) {
                            tagList.addAll(data);
                        }
                        // Tabs are built only on success. If the request fails, no fragments or
                        // dialogs exist, and the search, cancel and filter handlers do nothing.
                        initTab();
                    }
                });
    }

    @OnClick({R.id.ivFilter})
    void onViewClicked(View view) {
        // Clicks that arrive too soon after the previous one are dropped.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivFilter:
                // The dialog index equals the page index because initTab adds one dialog and one
                // fragment in the same loop pass.
                if (!filterDialogs.isEmpty()) {
                    filterDialogs.get(viewPager.getCurrentItem()).show();
                }
                break;
        }
    }

    private void initTab() {
        String[] titles = new String[tagList.size()];
        int i = 0;
        for (PetsBean petsBean : tagList) {
            MutuallyListFragment mutuallyListFragment = MutuallyListFragment.newInstance(petsBean);
            // Each dialog's callback captures its own list fragment, so applying a filter reloads
            // only that tab.
            filterDialogs.add(new MutuallyFilterDialog(getContext(), (sex, priceMin, priceMax) -> {
                mutuallyListFragment.setFilter(sex, priceMin, priceMax);
            }));
            fragmentList.add(mutuallyListFragment);
            titles[i] = petsBean.getName();
            i++;
        }
        // Child fragment manager is used because these pages live inside this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        tabSegment.setViewPager(viewPager, titles);
        tabSegment.setCurrentTab(0);
        // Example: search "cat" on tab 0, then swipe to tab 2; tab 2's setKeyword("cat") reloads
        // its first page. Swiping back to tab 0 reloads nothing, because its keyword already
        // matches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                MutuallyListFragment mutuallyListFragment = (MutuallyListFragment) fragmentList.get(i);
                mutuallyListFragment.setKeyword(content);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

}
