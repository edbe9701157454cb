/*
 * Links the fragment's rvList and smartRefresh fields to the views with those ids inside the given
 * root, and nulls them on unbind. findRequiredViewAsType throws if either view is missing or of
 * another type, so a bad layout fails at bind time.
 */
package com.selteno.mmmutually.ui.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPublishOrderFragment_ViewBinding implements Unbinder {
  private UserPublishOrderFragment target;

  public UserPublishOrderFragment_ViewBinding(UserPublishOrderFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserPublishOrderFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
