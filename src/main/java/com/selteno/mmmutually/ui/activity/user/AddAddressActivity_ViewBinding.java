/*
 * Binds an AddAddressActivity to its layout. The constructor fills six view fields by id and gives
 * the address row and the save button debounced click listeners. unbind undoes this by clearing
 * the fields and detaching both listeners, and it may run only once for each binding.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Holds the address row so unbind can later remove its listener from that same view.
   */
  private View view7f0901b7;

  private View view7f090096;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another type. A wrong layout therefore fails at bind time and does not surface later as a
    // null field.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.etAddressDetail, "field 'etAddressDetail'", AppCompatEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
    target.rgTag = Utils.findRequiredViewAsType(source, R.id.rgTag, "field 'rgTag'", RadioGroup.class);
    // Both click targets call the same onViewClicked and pass it the clicked view. The activity
    // tells the address row from the save button only by that view.
    view = Utils.findRequiredView(source, R.id.llAddress, "method 'onViewClicked'");
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.etAddressDetail = null;
    target.etName = null;
    target.rgSex = null;
    target.etPhone = null;
    target.rgTag = null;

    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
