/*
 * Connects UserCollectActivity to its layout by finding the grid list and the refresh container
 * inside the given root view and storing them in the activity's fields. It adds no listeners, so
 * unbind only clears those two fields, and a second call fails.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCollectActivity_ViewBinding implements Unbinder {
    private UserCollectActivity target;

    @UiThread
    public UserCollectActivity_ViewBinding(UserCollectActivity target) {
        // Uses the activity window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCollectActivity_ViewBinding(UserCollectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, naming the field in the
        // error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCollectActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.smartRefresh = null;
    }
}
