/*
 * Connects the success screen's button to ChangePwdSuccessActivity.onViewClicked through a
 * debounced listener and binds no fields. unbind removes the listener and throws if it is called
 * again.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class ChangePwdSuccessActivity_ViewBinding implements Unbinder {
  private ChangePwdSuccessActivity target;

  private View view7f090097;

  public ChangePwdSuccessActivity_ViewBinding(ChangePwdSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdSuccessActivity_ViewBinding(final ChangePwdSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no btnSuccess view.
    view = Utils.findRequiredView(source, R.id.btnSuccess, "method 'onViewClicked'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
