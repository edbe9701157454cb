/*
 * Connects PersonalAuthActivity's inputs and buttons to its fields and sends clicks on the area
 * text and the commit button to onViewClicked. Each view found is checked against the expected
 * type, and the two clickable views are kept in their own fields so unbind can remove their
 * listeners. Clicks pass through DebouncingOnClickListener, which ignores rapid repeat clicks,
 * before the activity's own isFastClick check.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class PersonalAuthActivity_ViewBinding implements Unbinder {
  private PersonalAuthActivity target;

  private View tvAreaView;

  private View btnCommitView;

  public PersonalAuthActivity_ViewBinding(PersonalAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalAuthActivity_ViewBinding(final PersonalAuthActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etIDCardNo = Utils.findRequiredViewAsType(source, R.id.etIDCardNo, "field 'etIDCardNo'", AppCompatEditText.class);
    // view is reused for both clickable lookups; each is cast to its field type and then given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.etName = null;
    target.etIDCardNo = null;
    target.tvArea = null;
    target.etAddress = null;
    target.btnCommit = null;

    // Removing the listeners drops their references to the activity, so its views no longer keep
    // it reachable.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
