/*
 * Binds HomeFragment's tabs, map, list, scroll view and arrow views from a source view, and sends
 * clicks on four of them to one onViewClicked(View). The constructor finds every view and installs
 * the click listeners. It keeps the clickable views in fields so that unbind() can later clear the
 * fragment's fields and remove those listeners. Only a single unbind() is allowed.
 */
package com.selteno.mmmutually.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.tabs.TabLayout;
import com.selteno.mmmutually.R;

/**
 * Binds HomeFragment's views and routes clicks on llSearch, ivArrowDown, ivArrowUp and
 * ivHideArrowUp to onViewClicked(View).
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so that unbind() can remove the listeners; llSearch and ivArrowUp get no field on
   * the fragment.
   */
  private View ivHideArrowUpView;
  private View ivArrowDownView;
  private View llSearchView;
  private View ivArrowUpView;

  /**
   * Every lookup searches the given source view. Any required id that is missing, or that has a
   * different view type, throws at once.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TabLayout.class);
    target.tabSecondTitle = Utils.findRequiredViewAsType(source, R.id.tabSecondTitle, "field 'tabSecondTitle'", TabLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    // viewStub is bound as a plain View, with no type check.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rvHomeList, "field 'rvHomeList'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.llArrowUp = Utils.findRequiredViewAsType(source, R.id.llArrowUp, "field 'llArrowUp'", LinearLayoutCompat.class);
    // One lookup serves both the field and the click listener. The description string names both,
    // so that an error message points at each use.
    view = Utils.findRequiredView(source, R.id.ivHideArrowUp, "field 'ivHideArrowUp' and method 'onViewClicked'");
    target.ivHideArrowUp = Utils.castView(view, R.id.ivHideArrowUp, "field 'ivHideArrowUp'", ImageView.class);
    ivHideArrowUpView = view;
    // Every click is passed to the fragment's one onViewClicked(View). That method tells the four
    // views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHideArrowUp = Utils.findRequiredViewAsType(source, R.id.llHideArrowUp, "field 'llHideArrowUp'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.ivArrowDown, "field 'ivArrowDown' and method 'onViewClicked'");
    target.ivArrowDown = Utils.castView(view, R.id.ivArrowDown, "field 'ivArrowDown'", ImageView.class);
    ivArrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSearch and ivArrowUp have no field; they are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.llSearch, "method 'onViewClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArrowUp, "method 'onViewClicked'");
    ivArrowUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields before removing the listeners. Both steps rely on the constructor having run
   * to the end, because the listener fields are not null-checked.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.tabSecondTitle = null;
    target.mapView = null;
    target.viewStub = null;
    target.rvHomeList = null;
    target.llTab = null;
    target.nestedScrollView = null;
    target.viewBg = null;
    target.llArrowUp = null;
    target.ivHideArrowUp = null;
    target.llHideArrowUp = null;
    target.ivArrowDown = null;

    // Each listener captured the fragment. Removing them stops the views from holding on to the
    // fragment after unbind.
    ivHideArrowUpView.setOnClickListener(null);
    ivHideArrowUpView = null;
    ivArrowDownView.setOnClickListener(null);
    ivArrowDownView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivArrowUpView.setOnClickListener(null);
    ivArrowUpView = null;
  }
}
