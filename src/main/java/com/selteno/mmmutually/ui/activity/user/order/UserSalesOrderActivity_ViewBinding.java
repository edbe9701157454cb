/*
 * Sets the four view fields of UserSalesOrderActivity from a view tree and clears them on unbind.
 * The one-argument form looks through the activity's whole window, so the layout must already be
 * set. A second unbind throws.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;

/**
 * Binds the header, search box, tabs and pager of UserSalesOrderActivity, and clears them on unbind.
 */
public class UserSalesOrderActivity_ViewBinding implements Unbinder {
  private UserSalesOrderActivity target;

  @UiThread
  public UserSalesOrderActivity_ViewBinding(UserSalesOrderActivity target) {
    // Layout ids sit under the decor view, so searching from it finds them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSalesOrderActivity_ViewBinding(UserSalesOrderActivity target, View source) {
    this.target = target;

    // Throws when an id is missing or its view has another type, so a layout lacking any of these
    // views fails at binding.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSalesOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw; the view fields are cleared next
    // so the activity stops holding its views.
    this.target = null;

    target.btnBack = null;
    target.etSearch = null;
    target.tabSegment = null;
    target.viewPager = null;
  }
}
