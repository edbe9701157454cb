/*
 * Connects UserFansActivity to its layout: the constructor looks up the list, title bar and
 * refresh layout by id and stores them in the activity's fields. unbind clears those fields and
 * drops its reference to the activity.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserFansActivity_ViewBinding implements Unbinder {
  private UserFansActivity target;

  public UserFansActivity_ViewBinding(UserFansActivity target) {
    // With no source view given, the lookup searches the whole window from the decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserFansActivity_ViewBinding(UserFansActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch fails here rather than later.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserFansActivity target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleLayout = null;
    target.smartRefresh = null;
  }
}
