/*
 * Connects CommitOrderActivity's annotated fields to views found by id in a source view, and
 * routes taps on the five clickable views to its onViewClicked. The constructor must run after the
 * layout exists, since each lookup throws when the id is missing or the view has the wrong type.
 * unbind then nulls the fields and detaches the listeners.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CommitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private CommitOrderActivity target;

  /**
   * The click views are kept separately so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvAddressClickView;

  private View tvServiceTimeClickView;

  private View btnExpendClickView;

  private View llNoteClickView;

  private View btnCommitClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    // One lookup serves both the field and the click listener, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClickView = view;
    // The debouncing listener forwards a click only when no other click was handled just before
    // it. This is on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tvNameAndPhone, "field 'tvNameAndPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvServiceTime, "field 'tvServiceTime' and method 'onViewClicked'");
    target.tvServiceTime = Utils.castView(view, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    tvServiceTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnExpend, "field 'btnExpend' and method 'onViewClicked'");
    target.btnExpend = Utils.castView(view, R.id.btnExpend, "field 'btnExpend'", ImageButton.class);
    btnExpendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNote, "field 'llNote' and method 'onViewClicked'");
    target.llNote = Utils.castView(view, R.id.llNote, "field 'llNote'", HCommonLinearLayout.class);
    llNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Every clickable view funnels into the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", QMUIRoundButton.class);
    btnCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommitOrderActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.tvAddress = null;
    target.tvNameAndPhone = null;
    target.tvServiceTime = null;
    target.tvNickName = null;
    target.rvGoods = null;
    target.btnExpend = null;
    target.tvFee = null;
    target.tvTotalPrice = null;
    target.tvPrice = null;
    target.llNote = null;
    target.btnCommit = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity reachable.
    tvAddressClickView.setOnClickListener(null);
    tvAddressClickView = null;
    tvServiceTimeClickView.setOnClickListener(null);
    tvServiceTimeClickView = null;
    btnExpendClickView.setOnClickListener(null);
    btnExpendClickView = null;
    llNoteClickView.setOnClickListener(null);
    llNoteClickView = null;
    btnCommitClickView.setOnClickListener(null);
    btnCommitClickView = null;
  }
}
