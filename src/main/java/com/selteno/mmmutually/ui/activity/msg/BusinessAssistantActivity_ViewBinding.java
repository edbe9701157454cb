/*
 * Binds BusinessAssistantActivity's title, list and refresh-layout fields by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessAssistantActivity_ViewBinding implements Unbinder {
    private BusinessAssistantActivity target;

    public BusinessAssistantActivity_ViewBinding(BusinessAssistantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BusinessAssistantActivity_ViewBinding(BusinessAssistantActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is missing from the layout or its
        // view has a different type.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BusinessAssistantActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.rvList = null;
        target.smartRefresh = null;
    }
}
