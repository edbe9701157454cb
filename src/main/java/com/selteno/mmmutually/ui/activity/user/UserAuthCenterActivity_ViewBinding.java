/*
 * Connects UserAuthCenterActivity to its layout by finding the personal and shop verification rows
 * inside the given root view and giving each a debounced click listener. Both listeners call the
 * same onViewClicked with the clicked view, which then switches on its id. unbind removes both
 * listeners, and a second call fails.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class UserAuthCenterActivity_ViewBinding implements Unbinder {
    private UserAuthCenterActivity target;

    private View view7f0901e2;
    private View view7f0901f0;

    @UiThread
    public UserAuthCenterActivity_ViewBinding(UserAuthCenterActivity target) {
        // Uses the activity window's decor view as the root, so both rows must already be in the
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuthCenterActivity_ViewBinding(final UserAuthCenterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the row is missing; the string names the method in that error.
        view = Utils.findRequiredView(source, R.id.llPersonalAuth, "method 'onViewClicked'");
        view7f0901e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can tell the two rows apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llShopAuth, "method 'onViewClicked'");
        view7f0901f0 = view;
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
        UserAuthCenterActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;
        view7f0901f0.setOnClickListener(null);
        view7f0901f0 = null;
    }
}
