/*
 * Binds PayActivity's amount, timer and two check-icon fields. Clicks on the two method rows and
 * the pay button go to onViewClicked(View), which receives the clicked view so that its one switch
 * can tell them apart by id. unbind() clears the fields, removes the three listeners and throws if
 * it is run twice.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

/**
 * The three clickable views are kept only for unbind(); none of them is stored in the activity.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View llAliPayView;

  private View llWxPayView;

  private View btnPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the decor view as root, so the layout must be set before this runs, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.btnAliPay = Utils.findRequiredViewAsType(source, R.id.btnAliPay, "field 'btnAliPay'", ImageButton.class);
    target.btnWxPay = Utils.findRequiredViewAsType(source, R.id.btnWxPay, "field 'btnWxPay'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.llAliPay, "method 'onViewClicked'");
    llAliPayView = view;
    // Debouncing drops a repeat click that lands before the first one is handled; pay() adds its
    // own fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWxPay, "method 'onViewClicked'");
    llWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'onViewClicked'");
    btnPayView = view;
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
    // Clearing the target first makes a second unbind() call throw IllegalStateException.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTimer = null;
    target.btnAliPay = null;
    target.btnWxPay = null;

    llAliPayView.setOnClickListener(null);
    llAliPayView = null;
    llWxPayView.setOnClickListener(null);
    llWxPayView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
