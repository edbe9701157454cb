/*
 * Binds UserLikeActivity's title bar, RecyclerView and SmartRefreshLayout fields from the layout,
 * and nulls them again on unbind. The one-argument form uses the window's decor view as the lookup
 * root.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserLikeActivity_ViewBinding implements Unbinder {
  private UserLikeActivity target;

  @UiThread
  public UserLikeActivity_ViewBinding(UserLikeActivity target) {
    // The layout must be inflated before this runs, since each required lookup throws when its id
    // is missing or has the wrong type.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLikeActivity_ViewBinding(UserLikeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikeActivity target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleLayout = null;
    target.smartRefresh = null;
  }
}
