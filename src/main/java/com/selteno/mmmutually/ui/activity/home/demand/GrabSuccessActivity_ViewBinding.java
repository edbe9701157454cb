/*
 * Binds GrabSuccessActivity's title bar field and wires the btnGrabSuccess button to
 * onViewClicked(), then undoes both in unbind(). Lookups throw when an id is missing or its view
 * has the wrong type, and unbind() throws if it is called a second time.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;

public class GrabSuccessActivity_ViewBinding implements Unbinder {
  private GrabSuccessActivity target;

  private View btnGrabSuccessView;

  @UiThread
  public GrabSuccessActivity_ViewBinding(GrabSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabSuccessActivity_ViewBinding(final GrabSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    // The button has no field in the activity, so it is kept here only so that unbind() can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btnGrabSuccess, "method 'onViewClicked'");
    btnGrabSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;

    btnGrabSuccessView.setOnClickListener(null);
    btnGrabSuccessView = null;
  }
}
