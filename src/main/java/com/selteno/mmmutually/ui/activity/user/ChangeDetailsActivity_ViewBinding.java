/*
 * Looks up ChangeDetailsActivity's list and refresh layout by id when constructed. unbind sets
 * both fields to null and throws if it is called a second time.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeDetailsActivity_ViewBinding implements Unbinder {
  private ChangeDetailsActivity target;

  public ChangeDetailsActivity_ViewBinding(ChangeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDetailsActivity_ViewBinding(ChangeDetailsActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has a different type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChangeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
