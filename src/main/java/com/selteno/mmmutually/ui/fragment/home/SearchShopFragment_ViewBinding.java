/*
 * ButterKnife binding for SearchShopFragment. The constructor finds each annotated view in the
 * inflated layout, stores it in the fragment's field and sends clicks on the three sort labels to
 * onViewClicked. The label views are also kept here so that unbind can remove their listeners.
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

public class SearchShopFragment_ViewBinding implements Unbinder {
  private SearchShopFragment target;

  private View tvSortingView;

  private View tvDistanceView;

  private View tvSalesView;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or has the
   * wrong type, so the layout must contain all six ids.
   */
  public SearchShopFragment_ViewBinding(final SearchShopFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, and it appears only in the error
    // raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvSorting, "field 'tvSorting' and method 'onViewClicked'");
    target.tvSorting = Utils.castView(view, R.id.tvSorting, "field 'tvSorting'", TextView.class);
    tvSortingView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDistance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    tvDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSales, "field 'tvSales' and method 'onViewClicked'");
    target.tvSales = Utils.castView(view, R.id.tvSales, "field 'tvSales'", TextView.class);
    tvSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.sortView = Utils.findRequiredViewAsType(source, R.id.sortView, "field 'sortView'", SortView.class);
  }

  /**
   * Works once per binding: a second call finds target null and throws. Afterwards the fragment
   * holds no view references and the labels hold no listeners.
   */
  @Override
  public void unbind() {
    SearchShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSorting = null;
    target.tvDistance = null;
    target.tvSales = null;
    target.rvList = null;
    target.smartRefresh = null;
    target.sortView = null;

    tvSortingView.setOnClickListener(null);
    tvSortingView = null;
    tvDistanceView.setOnClickListener(null);
    tvDistanceView = null;
    tvSalesView.setOnClickListener(null);
    tvSalesView = null;
  }
}
