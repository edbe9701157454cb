/*
 * Connects the fragment's view fields to the views found in the layout by id, and routes taps on
 * the four filter headers to onViewClicked. Each lookup requires the view to exist and, for
 * fields, to have the declared type. unbind can run only once; it clears the fields and the header
 * listeners, so the fragment no longer holds the layout's views.
 */
package com.selteno.mmmutually.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.SortView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchServiceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private SearchServiceFragment target;

  /**
   * The four header views are kept so that unbind can remove their click listeners.
   */
  private View view7f0901f1;

  private View view7f0901bf;

  private View view7f0901ed;

  private View view7f0901b8;

  @UiThread
  public SearchServiceFragment_ViewBinding(final SearchServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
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
    view7f0901f1 = view;
    // The debouncing listener ignores a tap that follows too quickly on the previous one, so a
    // double tap toggles a panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCategory, "method 'onViewClicked'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "method 'onViewClicked'");
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAge, "method 'onViewClicked'");
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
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

    // Removing the listeners drops their references to the fragment.
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
  }
}
