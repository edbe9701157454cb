/*
 * Connects UserAddressActivity to its layout. It looks up the address list and the add-address row
 * inside the given root view, stores the list in the activity field, and routes debounced taps on
 * the row to onViewClicked. unbind reverses this by clearing the field and the listener, and a
 * second call fails.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class UserAddressActivity_ViewBinding implements Unbinder {
    private UserAddressActivity target;

    private View view7f0901b6;

    @UiThread
    public UserAddressActivity_ViewBinding(UserAddressActivity target) {
        // Uses the activity window's decor view as the root, so both views must already exist in
        // the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAddressActivity_ViewBinding(final UserAddressActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type; the string names the field in that
        // error.
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llAddAddress, "method 'onViewClicked'");
        view7f0901b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAddressActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAddress = null;

        view7f0901b6.setOnClickListener(null);
        view7f0901b6 = null;
    }
}
