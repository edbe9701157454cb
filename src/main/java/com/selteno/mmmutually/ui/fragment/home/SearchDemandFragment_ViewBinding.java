/*
 * Connects SearchDemandFragment's annotated fields and tab clicks to the views of its layout, and
 * disconnects them again. The constructor looks up each required view in the inflated layout,
 * casts it to the field's type and stores it on the target. It then routes clicks on the four
 * filter tabs to onViewClicked. unbind may be called only once after binding; it nulls those
 * fields and removes the click listeners, so the fragment no longer holds its views.
 */
package com.selteno.mmmutually.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.SortView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDemandFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null so that a second unbind can be detected.
   */
  private SearchDemandFragment target;

  /**
   * The tab containers are kept so that unbind can remove the click listeners set on them.
   */
  private View llSortingView;

  private View llCategoryView;

  private View llSexView;

  private View llAgeView;

  public SearchDemandFragment_ViewBinding(final SearchDemandFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.tvSorting = Utils.findRequiredViewAsType(source, R.id.tvSorting, "field 'tvSorting'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.sortView = Utils.findRequiredViewAsType(source, R.id.sortView, "field 'sortView'", SortView.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.categoryView, "field 'categoryView'", SortView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", SortView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.ageView, "field 'ageView'", SortView.class);
    view = Utils.findRequiredView(source, R.id.llSorting, "method 'onViewClicked'");
    llSortingView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap toggles a panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCategory, "method 'onViewClicked'");
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "method 'onViewClicked'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAge, "method 'onViewClicked'");
    llAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDemandFragment target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSorting = null;
    target.tvCategory = null;
    target.tvSex = null;
    target.tvAge = null;
    target.rvList = null;
    target.smartRefresh = null;
    target.sortView = null;
    target.categoryView = null;
    target.sexView = null;
    target.ageView = null;

    llSortingView.setOnClickListener(null);
    llSortingView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llAgeView.setOnClickListener(null);
    llAgeView = null;
  }
}
