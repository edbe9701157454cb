/*
 * Connects the wallet screen to its layout by looking up four views, casting them and storing them
 * into the activity's fields. It also sends clicks on the two account rows to onViewClicked.
 * unbind nulls the activity reference and those fields and detaches both listeners; it may run
 * only once.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;

public class UserWalletActivity_ViewBinding implements Unbinder {
    private UserWalletActivity target;

    /**
     * These two views are kept only so unbind can detach their listeners.
     */
    private View llAliPayView;
    private View llWxView;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public UserWalletActivity_ViewBinding(UserWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvBindAliPay = Utils.findRequiredViewAsType(source, R.id.tvBindAliPay, "field 'tvBindAliPay'", TextView.class);
        target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tvBindWx, "field 'tvBindWx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAliPay, "method 'onViewClicked'");
        llAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWx, "method 'onViewClicked'");
        llWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserWalletActivity target = this.target;
        // A repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.tvMoney = null;
        target.tvBindAliPay = null;
        target.tvBindWx = null;

        llAliPayView.setOnClickListener(null);
        llAliPayView = null;
        llWxView.setOnClickListener(null);
        llWxView = null;
    }
}
