/*
 * Links the fragment's rvList and smartRefresh fields to the matching views in the given root, and
 * nulls them again on unbind. findRequiredViewAsType throws when a view is absent or of the wrong
 * type, so layout errors show at bind time.
 */
package com.selteno.mmmutually.ui.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserSalesOrderFragment_ViewBinding implements Unbinder {
  private UserSalesOrderFragment target;

  public UserSalesOrderFragment_ViewBinding(UserSalesOrderFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserSalesOrderFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
