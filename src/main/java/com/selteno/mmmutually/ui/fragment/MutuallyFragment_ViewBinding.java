/*
 * Connects a MutuallyFragment to the views of its layout and forwards clicks on ivFilter to
 * onViewClicked. The clicked view is passed along, and the fragment switches on its id. unbind
 * clears the fields and the listener, and it throws if called a second time.
 */
package com.selteno.mmmutually.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;

public class MutuallyFragment_ViewBinding implements Unbinder {
  private MutuallyFragment target;

  /**
   * Held separately from target.ivFilter because unbind nulls that field before it removes the
   * listener.
   */
  private View ivFilterView;

  @UiThread
  public MutuallyFragment_ViewBinding(final MutuallyFragment target, View source) {
    this.target = target;

    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", SlidingTabLayout.class);
    View view;
    // ivFilter is both a field and a click source, so it is looked up once and then cast to
    // ImageView; the cast throws, with the given description, if the view has another type.
    target.ivFilter = Utils.castView(view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onViewClicked'"), R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets the fragment's switch match R.id.ivFilter.
        target.onViewClicked(p0);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    MutuallyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.etSearch = null;
    target.viewPager = null;
    target.tabSegment = null;
    target.ivFilter = null;
    target.tvCancel = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
