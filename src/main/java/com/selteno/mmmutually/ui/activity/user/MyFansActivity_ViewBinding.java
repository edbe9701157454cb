/*
 * Attaches MyFansActivity's list and refresh views to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view, so the content view must
 * already be set; each lookup fails with an error naming the field if the id is missing or the
 * view has the wrong type. unbind nulls both fields and throws if called a second time.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
