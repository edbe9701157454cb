/*
 * Binds WxCameraActivity's jCameraView field to the view with id JCameraView, searching from the
 * window's decor view by default, and clears it again in unbind. A missing view stops binding with
 * an exception, and a second unbind throws.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.selteno.mmmutually.R;

public class WxCameraActivity_ViewBinding implements Unbinder {
  private WxCameraActivity target;

  public WxCameraActivity_ViewBinding(WxCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxCameraActivity_ViewBinding(WxCameraActivity target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.JCameraView, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    WxCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
