/*
 * Looks up the grid and refresh layout for a MutuallyListFragment and nulls both on unbind. Each
 * lookup throws if its id is missing or the view has the wrong type. No click listeners are bound,
 * so unbind only clears the fields, and it throws on a second call.
 */
package com.selteno.mmmutually.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MutuallyListFragment_ViewBinding implements Unbinder {
  private MutuallyListFragment target;

  @UiThread
  public MutuallyListFragment_ViewBinding(MutuallyListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MutuallyListFragment target = this.target;
    // The target reference is cleared first, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
