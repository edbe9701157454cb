/*
 * Binds MsgCommentActivity's rvList and smartRefresh fields to the views with matching ids, and
 * clears them on unbind.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgCommentActivity_ViewBinding implements Unbinder {
  private MsgCommentActivity target;

  public MsgCommentActivity_ViewBinding(MsgCommentActivity target) {
    // Given only the activity, the view lookup starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MsgCommentActivity_ViewBinding(MsgCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgCommentActivity target = this.target;
    // A second unbind throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.smartRefresh = null;
  }
}
