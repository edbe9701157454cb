/*
 * Looks up the views of a DemandDetailActivity layout by id and stores them in the activity's
 * fields. Clicks on nine of those views go to the activity's single onViewClicked(View) handler.
 * The constructor must run once the activity's layout is in place, because each lookup fails when
 * its id is absent or its view has the wrong type. unbind() reverses the work: it clears the
 * fields, detaches each listener it attached and drops the views it kept, and it may run only once
 * per binding.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Keeps one view per click binding, including views with no field in the activity, so that
 * unbind() can detach every listener it set.
 */
public class DemandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind(); a null here marks the binding as already
   * released.
   */
  private DemandDetailActivity target;

  private View ivHeadView;

  private View btnLikeView;

  private View llNeedDateView;

  private View tvChatView;

  private View btnGrabOrderView;

  private View llLuView;

  private View llDeleteView;

  private View llLookAddressView;

  private View llShareView;

  @UiThread
  public DemandDetailActivity_ViewBinding(DemandDetailActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole window rather
    // than a single subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandDetailActivity_ViewBinding(final DemandDetailActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: after it is cast into the
    // activity's field, it is also saved in its own member for unbind().
    View view;
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls onViewClicked once; the clicked view is passed on because all
    // nine views share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are found and cast in a single call.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onViewClicked'");
    target.btnLike = Utils.castView(view, R.id.btnLike, "field 'btnLike'", QMUIRoundButton.class);
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rvPic, "field 'rvPic'", RecyclerView.class);
    target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tvScanCount, "field 'tvScanCount'", TextView.class);
    // These rows must be HCommonLinearLayout in the layout, or the cast throws
    // IllegalStateException naming the field.
    target.llFrequency = Utils.findRequiredViewAsType(source, R.id.llFrequency, "field 'llFrequency'", HCommonLinearLayout.class);
    target.llStartDay = Utils.findRequiredViewAsType(source, R.id.llStartDay, "field 'llStartDay'", HCommonLinearLayout.class);
    target.llTotalCount = Utils.findRequiredViewAsType(source, R.id.llTotalCount, "field 'llTotalCount'", HCommonLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llNeedDate, "field 'llNeedDate' and method 'onViewClicked'");
    target.llNeedDate = Utils.castView(view, R.id.llNeedDate, "field 'llNeedDate'", HCommonLinearLayout.class);
    llNeedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNeedAddress = Utils.findRequiredViewAsType(source, R.id.llNeedAddress, "field 'llNeedAddress'", HCommonLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrabOrder, "field 'btnGrabOrder' and method 'onViewClicked'");
    target.btnGrabOrder = Utils.castView(view, R.id.btnGrabOrder, "field 'btnGrabOrder'", AppCompatButton.class);
    btnGrabOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.RlBottom = Utils.findRequiredViewAsType(source, R.id.RlBottom, "field 'RlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.llLu, "field 'llLu' and method 'onViewClicked'");
    target.llLu = Utils.castView(view, R.id.llLu, "field 'llLu'", LinearLayout.class);
    llLuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llLookAddress and llShare are needed only for their clicks: they get no activity field, and
    // the lookup message names just the method.
    view = Utils.findRequiredView(source, R.id.llLookAddress, "method 'onViewClicked'");
    llLookAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShare, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before anything else, so a second call finds null and throws
    // instead of touching the views twice.
    DemandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references; any use of them after
    // unbind() meets null.
    target.ivHead = null;
    target.tvNickName = null;
    target.tvTimer = null;
    target.btnLike = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.rvPic = null;
    target.tvScanCount = null;
    target.llFrequency = null;
    target.llStartDay = null;
    target.llTotalCount = null;
    target.llNeedDate = null;
    target.llNeedAddress = null;
    target.tvChat = null;
    target.btnGrabOrder = null;
    target.RlBottom = null;
    target.llLu = null;
    target.llDelete = null;

    // Each anonymous listener captured the activity, so leaving it on its view would keep the
    // activity reachable through that view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    llNeedDateView.setOnClickListener(null);
    llNeedDateView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    btnGrabOrderView.setOnClickListener(null);
    btnGrabOrderView = null;
    llLuView.setOnClickListener(null);
    llLuView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    llLookAddressView.setOnClickListener(null);
    llLookAddressView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
