/*
 * Butter Knife binding for InputUserNameActivity: it finds the password field and submit button by
 * id, stores them in the activity, and sends clicks on the button and the agreement label to
 * onViewClicked. unbind clears the fields and listeners and may be called once.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;

public class InputUserNameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private InputUserNameActivity target;

  private View btnGetCodeView;

  private View tvAgreementView;

  public InputUserNameActivity_ViewBinding(InputUserNameActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputUserNameActivity_ViewBinding(final InputUserNameActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", PwdEditTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
    btnGetCodeView = view;
    // Debounced, so one quick double tap triggers a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The agreement label has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputUserNameActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.btnGetCode = null;

    // Listeners are removed so the views stop referencing the activity through them.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
