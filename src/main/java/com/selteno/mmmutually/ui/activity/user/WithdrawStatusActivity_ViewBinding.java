/*
 * Binds WithdrawStatusActivity's five views by id through ButterKnife and clears them on unbind.
 * The activity sets its own listener on the complete button, so this binder holds no listeners.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class WithdrawStatusActivity_ViewBinding implements Unbinder {
  private WithdrawStatusActivity target;

  public WithdrawStatusActivity_ViewBinding(WithdrawStatusActivity target) {
    // Searches from the window's decor view, which needs the content layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawStatusActivity_ViewBinding(WithdrawStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to a view of another
    // type.
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rvStatus, "field 'rvStatus'", RecyclerView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", HCommonLinearLayout.class);
    target.llAccountNo = Utils.findRequiredViewAsType(source, R.id.llAccountNo, "field 'llAccountNo'", HCommonLinearLayout.class);
    target.llManageMoney = Utils.findRequiredViewAsType(source, R.id.llManageMoney, "field 'llManageMoney'", HCommonLinearLayout.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btnComplete, "field 'btnComplete'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    WithdrawStatusActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatus = null;
    target.llMoney = null;
    target.llAccountNo = null;
    target.llManageMoney = null;
    target.btnComplete = null;
  }
}
