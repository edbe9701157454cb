/*
 * Binds OrderDetailActivity's step view, text views, list and two bottom buttons by id. Both
 * buttons get debounced click listeners that call the same target.onViewClicked, and the bound
 * button views are also kept here. unbind clears the fields, removes both listeners and drops the
 * stored views, and may run only once.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.OrderStepView;
import com.selteno.mmmutually.view.RoundText;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These hold the two clickable views so unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View view7f0903bb;

  private View view7f0903bc;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, then cast into the field and stored for
    // unbinding.
    View view;
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", OrderStepView.class);
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tvTitleDes, "field 'tvTitleDes'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rvOrderList, "field 'rvOrderList'", RecyclerView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    target.tvMarker = Utils.findRequiredViewAsType(source, R.id.tvMarker, "field 'tvMarker'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // RoundText, so both buttons must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rtBottom1, "field 'rtBottom1' and method 'onViewClicked'");
    target.rtBottom1 = Utils.castView(view, R.id.rtBottom1, "field 'rtBottom1'", RoundText.class);
    view7f0903bb = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons pass their own view here, so onViewClicked must tell them apart by that
        // view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtBottom2, "field 'rtBottom2' and method 'onViewClicked'");
    target.rtBottom2 = Utils.castView(view, R.id.rtBottom2, "field 'rtBottom2'", RoundText.class);
    view7f0903bc = view;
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.tvTitleDes = null;
    target.tvTimer = null;
    target.tvDes = null;
    target.rvOrderList = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvServiceTime = null;
    target.tvMarker = null;
    target.tvAddress = null;
    target.rtBottom1 = null;
    target.rtBottom2 = null;

    // Listeners are removed after the fields are nulled; until then each listener still holds a
    // reference to the activity through target.
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
    view7f0903bc.setOnClickListener(null);
    view7f0903bc = null;
  }
}
