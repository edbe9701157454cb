/*
 * Binds the UserInfoActivity layout's views to the activity's fields and sends clicks on the city,
 * birthday and picture-selector views to the activity's onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root for the
 * lookups. The two-argument constructor does the lookups, and unbind undoes them. unbind may run
 * only once, because it nulls the target and a second call throws.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.TitleLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The three clicked views are kept here only so that unbind can detach their listeners. The
   * target's fields are nulled before those listeners are cleared.
   */
  private View viewTvCity;

  private View viewTvBirthday;

  private View viewLlSelectPic;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The activity's content must already be set, or the required lookups below find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", AppCompatEditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    // A single lookup serves both the tvCity field and its click listener, so the same view object
    // is cast, stored and wired.
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    // DebouncingOnClickListener drops a click that comes too soon after another. Both views pass
    // themselves as p0, so onViewClicked must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", AppCompatEditText.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rbBoy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rbGirl, "field 'rbGirl'", RadioButton.class);
    // llSelectPic gets a listener but no activity field, so the only reference to it is
    // viewLlSelectPic.
    view = Utils.findRequiredView(source, R.id.llSelectPic, "method 'onViewClicked'");
    viewLlSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of dereferencing the
    // nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.ivHead = null;
    target.etNickName = null;
    target.rgSex = null;
    target.tvCity = null;
    target.tvBirthday = null;
    target.etContent = null;
    target.rbBoy = null;
    target.rbGirl = null;

    // Removing the listeners drops the anonymous classes' references to the activity, and nulling
    // the fields lets the views be released.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewLlSelectPic.setOnClickListener(null);
    viewLlSelectPic = null;
  }
}
