/*
 * Links the fragment's rvList field to the view with that id and clears it on unbind.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class UserHomeDemandFragment_ViewBinding implements Unbinder {
  private UserHomeDemandFragment target;

  public UserHomeDemandFragment_ViewBinding(UserHomeDemandFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserHomeDemandFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
