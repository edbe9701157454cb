/*
 * Binds UserNoticeActivity's seven SwitchLayout fields from the layout by id, and clears them on
 * unbind. The one-argument constructor looks them up under the window's decor view. This class
 * sets no listeners; the activity registers its own in setListener.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.SwitchLayout;

public class UserNoticeActivity_ViewBinding implements Unbinder {
  private UserNoticeActivity target;

  @UiThread
  public UserNoticeActivity_ViewBinding(UserNoticeActivity target) {
    // The activity's content view must already be inflated, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNoticeActivity_ViewBinding(UserNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a SwitchLayout, so a layout without any
    // one of these switches fails here.
    target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switchMsg, "field 'switchMsg'", SwitchLayout.class);
    target.switchVoice = Utils.findRequiredViewAsType(source, R.id.switchVoice, "field 'switchVoice'", SwitchLayout.class);
    target.switchShock = Utils.findRequiredViewAsType(source, R.id.switchShock, "field 'switchShock'", SwitchLayout.class);
    target.switchLike = Utils.findRequiredViewAsType(source, R.id.switchLike, "field 'switchLike'", SwitchLayout.class);
    target.switchFans = Utils.findRequiredViewAsType(source, R.id.switchFans, "field 'switchFans'", SwitchLayout.class);
    target.switchComment = Utils.findRequiredViewAsType(source, R.id.switchComment, "field 'switchComment'", SwitchLayout.class);
    target.switchPrivateLetter = Utils.findRequiredViewAsType(source, R.id.switchPrivateLetter, "field 'switchPrivateLetter'", SwitchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoticeActivity target = this.target;
    // The null check makes unbind usable once only. Clearing target first turns a repeat call into
    // an IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any onClick or initAllSwitch call on the activity would
    // dereference null switches.
    target.switchMsg = null;
    target.switchVoice = null;
    target.switchShock = null;
    target.switchLike = null;
    target.switchFans = null;
    target.switchComment = null;
    target.switchPrivateLetter = null;
  }
}
