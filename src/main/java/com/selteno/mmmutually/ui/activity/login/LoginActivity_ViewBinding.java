/*
 * Connects LoginActivity's fields and click handler to the views of its layout, and later
 * disconnects them. The constructor looks each view up by id, failing at once if one is absent,
 * assigns the typed fields, and gives every clickable view a debouncing listener that forwards to
 * onViewClicked. The clickable views are kept so unbind can remove their listeners. Unbind also
 * nulls every field and may be called only once.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the listener installed on each view.
   */
  private View btnGetCodeClickView;
  private View ivCloseClickView;
  private View tvPwdLoginClickView;
  private View tvRegisterClickView;
  private View ivRefreshCodeClickView;
  private View llWxLoginClickView;
  private View llAliPayLoginClickView;
  private View tvAgreementClickView;

  /**
   * Binds against the window's decor view, so the lookups cover the whole content of the activity.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout, so a renamed
    // view fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
    btnGetCodeClickView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself. It
    // then hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler are found and cast in one step.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tvPwdLogin, "field 'tvPwdLogin' and method 'onViewClicked'");
    target.tvPwdLogin = Utils.castView(view, R.id.tvPwdLogin, "field 'tvPwdLogin'", TextView.class);
    tvPwdLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etImgCode = Utils.findRequiredViewAsType(source, R.id.etImgCode, "field 'etImgCode'", AppCompatEditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", QMUIRadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRefreshCode, "field 'ivRefreshCode' and method 'onViewClicked'");
    target.ivRefreshCode = Utils.castView(view, R.id.ivRefreshCode, "field 'ivRefreshCode'", ImageView.class);
    ivRefreshCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three rows are clickable but have no field, so only their views are kept, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.llWxLogin, "method 'onViewClicked'");
    llWxLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAliPayLogin, "method 'onViewClicked'");
    llAliPayLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onViewClicked'");
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so they no longer reference views after unbinding.
    target.btnGetCode = null;
    target.ivClose = null;
    target.etPhone = null;
    target.tvPwdLogin = null;
    target.tvRegister = null;
    target.etImgCode = null;
    target.ivCode = null;
    target.ivRefreshCode = null;

    // Each listener is removed before its view reference is dropped, because every listener
    // captures the activity as target.
    btnGetCodeClickView.setOnClickListener(null);
    btnGetCodeClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    tvPwdLoginClickView.setOnClickListener(null);
    tvPwdLoginClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
    ivRefreshCodeClickView.setOnClickListener(null);
    ivRefreshCodeClickView = null;
    llWxLoginClickView.setOnClickListener(null);
    llWxLoginClickView = null;
    llAliPayLoginClickView.setOnClickListener(null);
    llAliPayLoginClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
  }
}
