/*
 * Binds MapSearchActivity's views and clicks: the constructor looks up the search field and both
 * chip rows by id into the activity's fields. It also routes taps on tvCancel and tvClearHistory
 * to onViewClicked through debouncing listeners. unbind undoes both.
 */
package com.selteno.mmmutually.ui.activity.home.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  /**
   * Kept so unbind can detach the listener from this view.
   */
  private View tvCancelView;

  private View tvClearHistoryView;

  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.flHistory, "field 'flHistory'", QMUIFloatLayout.class);
    target.flHot = Utils.findRequiredViewAsType(source, R.id.flHot, "field 'flHot'", QMUIFloatLayout.class);
    // A missing view makes the required lookups throw, naming the field or method in the message.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearHistory, "method 'onViewClicked'");
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapSearchActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.flHistory = null;
    target.flHot = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
  }
}
