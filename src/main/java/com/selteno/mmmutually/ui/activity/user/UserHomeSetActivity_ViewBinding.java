/*
 * Connects UserHomeSetActivity to its layout. The constructor finds the service, demand and shop
 * rows by id, stores them in the activity's fields, and routes clicks on each to onViewClicked. It
 * also keeps its own reference to each row, so unbind can remove the listeners after the
 * activity's fields are nulled.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;

public class UserHomeSetActivity_ViewBinding implements Unbinder {
  private UserHomeSetActivity target;

  /**
   * Private copies of the three clicked views, used only by unbind to detach listeners.
   */
  private View llServiceView;
  private View llDemandView;
  private View llShopView;

  public UserHomeSetActivity_ViewBinding(UserHomeSetActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeSetActivity_ViewBinding(UserHomeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // HCommonLinearLayout.
    view = Utils.findRequiredView(source, R.id.llService, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.llService, "field 'llService'", HCommonLinearLayout.class);
    llServiceView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not reorder and save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDemand, "field 'llDemand' and method 'onViewClicked'");
    target.llDemand = Utils.castView(view, R.id.llDemand, "field 'llDemand'", HCommonLinearLayout.class);
    llDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.llShop, "field 'llShop'", HCommonLinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserHomeSetActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llService = null;
    target.llDemand = null;
    target.llShop = null;

    // Listeners are removed so the rows no longer call into the released activity.
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llDemandView.setOnClickListener(null);
    llDemandView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
  }
}
