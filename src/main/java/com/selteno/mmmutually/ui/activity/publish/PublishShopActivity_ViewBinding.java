/*
 * Connects PublishShopActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each id in the source view and stores the view on the activity,
 * throwing if a required view is missing or has the wrong type. It also gives the six clickable
 * views a debouncing listener that forwards the clicked view to onViewClicked, which branches on
 * its id. unbind reverses this: it nulls the activity's fields, removes the listeners and drops
 * its own references, and a second call throws IllegalStateException.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class PublishShopActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the bindings as already released.
   */
  private PublishShopActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View llPostView;
  private View ivPicView;
  private View llPetTypeView;
  private View llPriceView;
  private View llStockView;
  private View llAddressView;

  public PublishShopActivity_ViewBinding(PublishShopActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishShopActivity_ViewBinding(final PublishShopActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast to its field type, remembered for unbind and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'onViewClicked'");
    target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", QMUILinearLayout.class);
    llPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single step.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tvTitleCount, "field 'tvTitleCount'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.ivPic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoCount = Utils.findRequiredViewAsType(source, R.id.tvInfoCount, "field 'tvInfoCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llPetType, "field 'llPetType' and method 'onViewClicked'");
    target.llPetType = Utils.castView(view, R.id.llPetType, "field 'llPetType'", HCommonLinearLayout.class);
    llPetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrice, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.llPrice, "field 'llPrice'", HCommonLinearLayout.class);
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStock, "field 'llStock' and method 'onViewClicked'");
    target.llStock = Utils.castView(view, R.id.llStock, "field 'llStock'", HCommonLinearLayout.class);
    llStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", HCommonLinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishShopActivity target = this.target;
    // Stops a second unbind from running against fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null.
    target.llPost = null;
    target.etTitle = null;
    target.tvTitleCount = null;
    target.etInfo = null;
    target.ivPic = null;
    target.tvInfoCount = null;
    target.llPetType = null;
    target.llPrice = null;
    target.llStock = null;
    target.llAddress = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    llPostView.setOnClickListener(null);
    llPostView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llPetTypeView.setOnClickListener(null);
    llPetTypeView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llStockView.setOnClickListener(null);
    llStockView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
  }
}
