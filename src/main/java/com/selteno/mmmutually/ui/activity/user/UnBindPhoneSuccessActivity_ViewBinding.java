/*
 * Attaches a debouncing click listener to the success button of UnBindPhoneSuccessActivity and
 * calls its no-argument onViewClicked. No view fields are bound, and the one-argument constructor
 * uses the window's decor view as the root. unbind detaches the listener and works only once; a
 * second call throws IllegalStateException.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class UnBindPhoneSuccessActivity_ViewBinding implements Unbinder {
    private UnBindPhoneSuccessActivity target;

    /**
     * The button is kept only so unbind can remove its listener.
     */
    private View view7f090097;

    public UnBindPhoneSuccessActivity_ViewBinding(UnBindPhoneSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnBindPhoneSuccessActivity_ViewBinding(final UnBindPhoneSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnSuccess, "method 'onViewClicked'");
        view7f090097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no view, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f090097.setOnClickListener(null);
        view7f090097 = null;
    }
}
