/*
 * Binds LookPosDetailActivity's mapView field to the TextureMapView with id mapView, searching the
 * window's decor view unless another root is given. unbind clears the field and the target.
 */
package com.selteno.mmmutually.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.selteno.mmmutually.R;

public class LookPosDetailActivity_ViewBinding implements Unbinder {
  private LookPosDetailActivity target;

  public LookPosDetailActivity_ViewBinding(LookPosDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookPosDetailActivity_ViewBinding(LookPosDetailActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a TextureMapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
  }

  @Override
  public void unbind() {
    LookPosDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
