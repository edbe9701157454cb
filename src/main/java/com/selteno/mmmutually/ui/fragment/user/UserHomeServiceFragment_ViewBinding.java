/*
 * Links the fragment's listcontainer, rlViewEmpty and tvEmptyDes fields to the views with ids
 * listContainer, rlViewEmpty and tvEmptyDes, and sets all three back to null on unbind.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.shopcar.ListContainer;

public class UserHomeServiceFragment_ViewBinding implements Unbinder {
  private UserHomeServiceFragment target;

  public UserHomeServiceFragment_ViewBinding(UserHomeServiceFragment target, View source) {
    this.target = target;

    // The field name listcontainer differs in case from the view id listContainer, and the lookup
    // goes by id, so it throws only when that view is missing or has another type.
    target.listcontainer = Utils.findRequiredViewAsType(source, R.id.listContainer, "field 'listcontainer'", ListContainer.class);
    target.rlViewEmpty = Utils.findRequiredViewAsType(source, R.id.rlViewEmpty, "field 'rlViewEmpty'", RelativeLayout.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tvEmptyDes, "field 'tvEmptyDes'", TextView.class);
  }

  @Override
  public void unbind() {
    UserHomeServiceFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listcontainer = null;
    target.rlViewEmpty = null;
    target.tvEmptyDes = null;
  }
}
