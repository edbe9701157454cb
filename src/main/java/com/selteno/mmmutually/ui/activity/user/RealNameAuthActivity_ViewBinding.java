/*
 * Attaches a debounced click listener to btnAuth that calls the activity's onViewClicked; no view
 * fields are bound, and the button is kept only so unbind can remove its listener. unbind clears
 * the target and the listener, and throws if the bindings were already cleared.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  private View btnAuthView;

  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAuth, "method 'onViewClicked'");
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
  }
}
