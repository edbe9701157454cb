/*
 * Shows the user's sales orders in tabs: one UserSalesOrderFragment per label in tagList, paged by
 * a ViewPager with matching tab titles. The search box sends its trimmed text to the page on
 * screen. One loop in init builds fragmentList in tagList order, so a pager index picks both the
 * fragment and its label.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MyPagerAdapter;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.ui.fragment.home.BaseSearchFragment;
import com.selteno.mmmutually.ui.fragment.order.UserSalesOrderFragment;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;

/**
 * Lists the user's sold service orders in five tabs, each a page filtered by its tag, with a shared
 * search box.
 */
public class UserSalesOrderActivity extends BaseActivity {


    /**
     * Index i is the tag for page i and the title of tab i; the list's length sets how many pages
     * and tabs exist.
     */
    private static final String[] tagList = new String[]{"全部", "待付款", "待服务", "待确认", "待评价"};

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.tabSegment)
    SlidingTabLayout tabSegment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Built once in init; the search reads it by the pager's current index.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Shares the order-list layout, which holds the four ids bound to this class.
        return R.layout.activity_user_publish_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        btnBack.setOnClickListener(v -> finish());

        for (String s : tagList) {
            // Each page filters by its own label.
            fragmentList.add(UserSalesOrderFragment.newInstance(s));
        }

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 5 with five pages keeps every page in memory, so switching tabs does not drop
        // a page's list or search key.
        viewPager.setOffscreenPageLimit(5);
        tabSegment.setViewPager(viewPager, tagList);

        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // One Enter press sends a key-down and a key-up; only the key-up searches.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                String key = etSearch.getText().toString().trim();
                // The key reaches only the current page; others keep their last key. Each page
                // must be a BaseSearchFragment, or the cast throws ClassCastException. A blank box
                // sends the empty string.
                BaseSearchFragment fragment = (BaseSearchFragment) fragmentList.get(viewPager.getCurrentItem());
                fragment.updateSearchKey(key);
                QMUIKeyboardHelper.hideKeyboard(etSearch);
            }
            // False lets the text field go on handling Enter as usual.
            return false;
        });
    }

}
