/*
 * Binds ForgetPwdStepSecondActivity's phone field, password field and submit button from the
 * source view. The button's debounced listener calls onViewClicked. unbind clears the three
 * fields, detaches the listener and rejects a repeat call.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;

public class ForgetPwdStepSecondActivity_ViewBinding implements Unbinder {
  private ForgetPwdStepSecondActivity target;

  /**
   * Only the button has a listener, so it is the one view kept for unbind to detach.
   */
  private View btnGetCodeView;

  public ForgetPwdStepSecondActivity_ViewBinding(ForgetPwdStepSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdStepSecondActivity_ViewBinding(final ForgetPwdStepSecondActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditTextView.class);
    // findRequiredViewAsType both looks up and casts the view. It fails with the given description
    // if the view is missing or of another type.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", PwdEditTextView.class);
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
    ForgetPwdStepSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnGetCode = null;

    // Detaching after the fields are nulled stops a late click from calling onViewClicked on an
    // unbound activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
