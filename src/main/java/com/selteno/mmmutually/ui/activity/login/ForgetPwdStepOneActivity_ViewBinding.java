/*
 * Connects ForgetPwdStepOneActivity's views for ButterKnife. It finds the phone field and the code
 * button in the source view, and the button's debounced listener calls the no-argument
 * onViewClicked. unbind nulls both fields and detaches the listener.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;

public class ForgetPwdStepOneActivity_ViewBinding implements Unbinder {
  private ForgetPwdStepOneActivity target;

  private View btnGetCodeView;

  public ForgetPwdStepOneActivity_ViewBinding(ForgetPwdStepOneActivity target) {
    // Uses the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdStepOneActivity_ViewBinding(final ForgetPwdStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdStepOneActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnGetCode = null;

    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
