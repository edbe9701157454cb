/*
 * ButterKnife binding that finds the list and the refresh layout in the inflated view and assigns
 * them to UserGrabOrderFragment's fields. unbind clears them; no click listeners are bound.
 */
package com.selteno.mmmutually.ui.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserGrabOrderFragment_ViewBinding implements Unbinder {
  private UserGrabOrderFragment target;

  public UserGrabOrderFragment_ViewBinding(UserGrabOrderFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  /**
   * Works once: a second call throws because target has already been cleared.
   */
  @Override
  public void unbind() {
    UserGrabOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
