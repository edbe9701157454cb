/*
 * Fills each view field of an OrderStepView from its layout by id, and later clears those fields.
 * The constructor looks up all fourteen views in the source and casts each to its field's type.
 * unbind nulls the same fields and refuses to run a second time.
 */
package com.selteno.mmmutually.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class OrderStepView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private OrderStepView target;

  /**
   * Uses the target itself as the view tree to search.
   */
  public OrderStepView_ViewBinding(OrderStepView target) {
    this(target, target);
  }

  public OrderStepView_ViewBinding(OrderStepView target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from source or the view has another
    // type; the quoted field name is used in that error.
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageButton.class);
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.ivLine1, "field 'ivLine1'", ImageView.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.ivStep2, "field 'ivStep2'", ImageButton.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.ivLine2, "field 'ivLine2'", ImageView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.ivStep3, "field 'ivStep3'", ImageButton.class);
    target.ivLine3 = Utils.findRequiredViewAsType(source, R.id.ivLine3, "field 'ivLine3'", ImageView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.ivStep4 = Utils.findRequiredViewAsType(source, R.id.ivStep4, "field 'ivStep4'", ImageButton.class);
    target.ivLine4 = Utils.findRequiredViewAsType(source, R.id.ivLine4, "field 'ivLine4'", ImageView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    target.ivStep5 = Utils.findRequiredViewAsType(source, R.id.ivStep5, "field 'ivStep5'", ImageButton.class);
    target.tvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'tvStep5'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderStepView target = this.target;
    // A second unbind throws, which is why OrderStepView sets its reference to null right after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.ivStep1 = null;
    target.ivLine1 = null;
    target.tvStep1 = null;
    target.ivStep2 = null;
    target.ivLine2 = null;
    target.tvStep2 = null;
    target.ivStep3 = null;
    target.ivLine3 = null;
    target.tvStep3 = null;
    target.ivStep4 = null;
    target.ivLine4 = null;
    target.tvStep4 = null;
    target.ivStep5 = null;
    target.tvStep5 = null;
  }
}
