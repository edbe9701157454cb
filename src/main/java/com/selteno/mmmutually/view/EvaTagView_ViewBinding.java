/*
 * Connects an EvaTagView to its layout. The constructor looks up the three required child views by
 * id, stores them in the target's fields and routes clicks on the tag row to onViewClicked. unbind
 * clears those fields and the click listener again.
 */
package com.selteno.mmmutually.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class EvaTagView_ViewBinding implements Unbinder {
  private EvaTagView target;

  private View llTagView;

  public EvaTagView_ViewBinding(EvaTagView target) {
    this(target, target);
  }

  public EvaTagView_ViewBinding(final EvaTagView target, View source) {
    this.target = target;

    View view;
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    // The description string names the field and the method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.llTag, "field 'llTag' and method 'onViewClicked'");
    target.llTag = Utils.castView(view, R.id.llTag, "field 'llTag'", LinearLayout.class);
    llTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EvaTagView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTag = null;
    target.llTag = null;

    llTagView.setOnClickListener(null);
    llTagView = null;
  }
}
