/*
 * Binds PublishSuccessActivity's title bar, success image and button to the layout. Clicks on the
 * button go through a debouncing listener to onViewClicked, which takes no view argument. unbind
 * nulls those fields and detaches the listener, and a second call throws IllegalStateException.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PublishSuccessActivity_ViewBinding implements Unbinder {
  private PublishSuccessActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View btnPostSuccessView;

  public PublishSuccessActivity_ViewBinding(PublishSuccessActivity target) {
    // Lookups start from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishSuccessActivity_ViewBinding(final PublishSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnPostSuccess, "field 'btnPostSuccess' and method 'onViewClicked'");
    target.btnPostSuccess = Utils.castView(view, R.id.btnPostSuccess, "field 'btnPostSuccess'", QMUIRoundButton.class);
    btnPostSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishSuccessActivity target = this.target;
    // Stops a second unbind from running once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.ivSuccess = null;
    target.btnPostSuccess = null;

    btnPostSuccessView.setOnClickListener(null);
    btnPostSuccessView = null;
  }
}
