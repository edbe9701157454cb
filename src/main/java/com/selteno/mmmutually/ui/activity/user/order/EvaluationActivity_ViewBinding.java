/*
 * Binds each view field of EvaluationActivity to its view by id when constructed, and unbind sets
 * those fields back to null and drops the target. unbind may run only once per binding.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without any one of these views fails here at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rbBad = Utils.findRequiredViewAsType(source, R.id.rbBad, "field 'rbBad'", RadioButton.class);
    target.rbGeneral = Utils.findRequiredViewAsType(source, R.id.rbGeneral, "field 'rbGeneral'", RadioButton.class);
    target.rbGood = Utils.findRequiredViewAsType(source, R.id.rbGood, "field 'rbGood'", RadioButton.class);
    target.rgEva = Utils.findRequiredViewAsType(source, R.id.rgEva, "field 'rgEva'", RadioGroup.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", QMUIFloatLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.ivHead = null;
    target.tvName = null;
    target.rbBad = null;
    target.rbGeneral = null;
    target.rbGood = null;
    target.rgEva = null;
    target.flTag = null;
    target.etComment = null;
  }
}
