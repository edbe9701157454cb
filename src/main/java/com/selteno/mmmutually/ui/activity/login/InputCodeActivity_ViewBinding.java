/*
 * Butter Knife binding for InputCodeActivity: the constructor finds each required view by id under
 * the source view, stores it in the activity's field, and sends clicks on the timer and no-code
 * labels to onViewClicked. unbind clears those fields and listeners and may be called once.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.PassWordLayout;

public class InputCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private InputCodeActivity target;

  private View tvTimerView;

  private View tvNoGetCodeView;

  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    // A missing view or wrong type throws at bind time instead of leaving the field null.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", PassWordLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvTimer, "field 'tvTimer' and method 'onViewClicked'");
    target.tvTimer = Utils.castView(view, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    tvTimerView = view;
    // Both click listeners debounce, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoGetCode, "field 'tvNoGetCode' and method 'onViewClicked'");
    target.tvNoGetCode = Utils.castView(view, R.id.tvNoGetCode, "field 'tvNoGetCode'", TextView.class);
    tvNoGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.pwdView = null;
    target.tvTimer = null;
    target.tvNoGetCode = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold
    // target.
    tvTimerView.setOnClickListener(null);
    tvTimerView = null;
    tvNoGetCodeView.setOnClickListener(null);
    tvNoGetCodeView = null;
  }
}
