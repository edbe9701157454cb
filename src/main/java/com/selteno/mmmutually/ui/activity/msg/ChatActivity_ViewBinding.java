/*
 * Binds ChatActivity's titleLayout field by id, searching the decor view or a given root. unbind
 * clears the field and the target.
 */
package com.selteno.mmmutually.ui.activity.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.TitleLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no titleLayout view of type TitleLayout.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // Clearing target on the first unbind makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
    }
}
