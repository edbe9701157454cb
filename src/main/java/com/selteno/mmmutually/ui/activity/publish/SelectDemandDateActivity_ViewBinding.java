/*
 * Wires SelectDemandDateActivity's annotated fields to views in its layout and routes clicks on
 * tvSingle, tvMulti, llStartTime and llWhatTime to onViewClicked. The constructor looks up each
 * view by id, casts it to the field's type and stores it on the target. The four clickable views
 * are also kept here so that unbind can detach their listeners. unbind clears the target's fields
 * and those listeners, and it may run only once.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.SelectDateAddView;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Holds the target until unbind; a null target marks the binding as cleared.
 */
public class SelectDemandDateActivity_ViewBinding implements Unbinder {
  private SelectDemandDateActivity target;

  private View view7f0904b1;

  private View view7f09049a;

  private View view7f0901f3;

  private View view7f0901fb;

  public SelectDemandDateActivity_ViewBinding(SelectDemandDateActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDemandDateActivity_ViewBinding(SelectDemandDateActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type stops binding with an exception whose message names the field
    // from the description string.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSingle, "field 'tvSingle' and method 'onViewClicked'");
    target.tvSingle = Utils.castView(view, R.id.tvSingle, "field 'tvSingle'", TextView.class);
    // Kept so that unbind can remove this listener.
    view7f0904b1 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMulti, "field 'tvMulti' and method 'onViewClicked'");
    target.tvMulti = Utils.castView(view, R.id.tvMulti, "field 'tvMulti'", TextView.class);
    view7f09049a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFrequency = Utils.findRequiredViewAsType(source, R.id.llFrequency, "field 'llFrequency'", QMUILinearLayout.class);
    target.addView = Utils.findRequiredViewAsType(source, R.id.addView, "field 'addView'", SelectDateAddView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", QMUILinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llStartTime, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.llStartTime, "field 'llStartTime'", QMUILinearLayout.class);
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWhatTime = Utils.findRequiredViewAsType(source, R.id.tvWhatTime, "field 'tvWhatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llWhatTime, "field 'llWhatTime' and method 'onViewClicked'");
    target.llWhatTime = Utils.castView(view, R.id.llWhatTime, "field 'llWhatTime'", QMUILinearLayout.class);
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDemandDateActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvSingle = null;
    target.tvMulti = null;
    target.llFrequency = null;
    target.addView = null;
    target.llTotal = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvWhatTime = null;
    target.llWhatTime = null;

    // Removing the listeners stops these views from calling onViewClicked on the activity after
    // unbind.
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
    view7f09049a.setOnClickListener(null);
    view7f09049a = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
