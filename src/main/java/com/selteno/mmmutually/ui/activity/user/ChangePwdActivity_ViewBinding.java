/*
 * Binds ChangePwdActivity's two password fields and its submit button, and routes a tap on that
 * button to onViewClicked with no arguments through a debounced listener. unbind clears the three
 * fields and detaches the listener, and it throws if run a second time.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View view7f09008e;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", PwdEditTextView.class);
    target.etPwdSecond = Utils.findRequiredViewAsType(source, R.id.etPwdSecond, "field 'etPwdSecond'", PwdEditTextView.class);
    // The button is both a field and a click target. It is found once as a plain View and then
    // cast to LoginBtn for the field, while that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
    // Kept only so unbind can remove the listener from this exact view.
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwdSecond = null;
    target.btnGetCode = null;

    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
  }
}
