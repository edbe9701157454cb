/*
 * Copies the views of a MsgFragment layout into the fragment's fields and sends clicks on the
 * llMsg view to the fragment's onViewClicked method. unbind undoes both. The constructor must run
 * before the fragment reads those fields. unbind works once: it clears the target reference first,
 * so a second call throws.
 */
package com.selteno.mmmutually.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  /**
   * Held so that unbind can remove the click listener from the same view the constructor attached
   * it to.
   */
  private View llMsgView;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is not found under
    // source, so a layout missing any of these ids cannot be bound.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rvFunction, "field 'rvFunction'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.rtMsgCount = Utils.findRequiredViewAsType(source, R.id.rtMsgCount, "field 'rtMsgCount'", RoundText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    View view;
    llMsgView = view = Utils.findRequiredView(source, R.id.llMsg, "method 'onViewClicked'");
    // The debouncing listener filters out rapid repeat clicks before the call reaches
    // onViewClicked, which here takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind fails here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.titleLayout = null;
    target.rvFunction = null;
    target.ivHead = null;
    target.rtMsgCount = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvTime = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    llMsgView.setOnClickListener(null);
    llMsgView = null;
  }
}
