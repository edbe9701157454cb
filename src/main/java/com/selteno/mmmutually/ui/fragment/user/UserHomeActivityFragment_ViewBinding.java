/*
 * Links the fragment's rvList and smartRefresh fields to the views with those ids in the given
 * root view, and sets both fields back to null on unbind.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserHomeActivityFragment_ViewBinding implements Unbinder {
  private UserHomeActivityFragment target;

  public UserHomeActivityFragment_ViewBinding(UserHomeActivityFragment target, View source) {
    this.target = target;

    // Each lookup throws when the view is missing or has another type, with the message naming the
    // field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserHomeActivityFragment target = this.target;
    // unbind can succeed only once, because target is set to null on the first call and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
