/*
 * Fills AuthResultActivity's three view fields from the layout when constructed and sets them to
 * null on unbind, which throws if called a second time. No listeners are attached here, because
 * the activity sets the button's click handler itself in init.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.LoginBtn;

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthResultActivity_ViewBinding(AuthResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.btnResult = Utils.findRequiredViewAsType(source, R.id.btnResult, "field 'btnResult'", LoginBtn.class);
  }

  @Override
  public void unbind() {
    AuthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvResult = null;
    target.btnResult = null;
  }
}
