/*
 * Binds the activity's view fields by id and routes clicks on five views to onViewClicked,
 * matching the activity's annotations. findRequiredView throws if an id is absent from the layout
 * it searches. The clickable views are kept in fields so unbind can detach their listeners, and
 * unbind clears everything and may run only once.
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
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class PublishServiceActivity_ViewBinding implements Unbinder {
  private PublishServiceActivity target;

  private View llPostView;
  private View ivPicView;
  private View llPetTypeView;
  private View llAddressView;
  private View llPriceView;

  public PublishServiceActivity_ViewBinding(PublishServiceActivity target) {
    // The one-argument constructor searches the window's decor view, so the activity's layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PublishServiceActivity_ViewBinding(final PublishServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'onViewClicked'");
    target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", QMUILinearLayout.class);
    llPostView = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the current
    // one has been handled. This works on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etTitle, etInfo, tvInfoCount and titleLayout get no click listener, so they need no saved
    // view reference for unbind.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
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
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", HCommonLinearLayout.class);
    llAddressView = view;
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
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  public void unbind() {
    PublishServiceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.llPost = null;
    target.etTitle = null;
    target.etInfo = null;
    target.ivPic = null;
    target.tvInfoCount = null;
    target.llPetType = null;
    target.llAddress = null;
    target.llPrice = null;
    target.titleLayout = null;

    // The listeners capture target, so they are removed from the views before the saved view
    // references are dropped.
    llPostView.setOnClickListener(null);
    llPostView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    llPetTypeView.setOnClickListener(null);
    llPetTypeView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
  }
}
