/*
 * Connects a PwdLoginActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id and stores it in the activity's fields. Clicks on
 * four of those views all go to the activity's single onViewClicked handler through debouncing
 * listeners. The view7f… fields keep the clickable views so unbind can detach their listeners
 * later. unbind may run only once; it clears the activity's fields and the listeners.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.selteno.mmmutually.view.PwdEditTextView;

public class PwdLoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null here marks the binding as already cleared, which
     * unbind checks first.
     */
    private PwdLoginActivity target;

    private View view7f09008e;
    private View view7f09047f;
    private View view7f09048d;
    /**
     * tvAgreement has no activity field, so this reference is the only way unbind can reach its
     * listener.
     */
    private View view7f090473;

    public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public PwdLoginActivity_ViewBinding(final PwdLoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditTextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", PwdEditTextView.class);
        // findRequiredView followed by castView keeps one untyped reference for the click listener
        // and a typed one for the field; a missing id or wrong type throws with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
        view7f09008e = view;
        // Each listener ignores rapid repeat clicks, then passes the view to onViewClicked, which
        // tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCodeLogin, "field 'tvCodeLogin' and method 'onViewClicked'");
        target.tvCodeLogin = Utils.castView(view, R.id.tvCodeLogin, "field 'tvCodeLogin'", TextView.class);
        view7f09047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
        target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
        view7f09048d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvAgreement is only a click source; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onViewClicked'");
        view7f090473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PwdLoginActivity target = this.target;
        // A second call fails fast here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.btnGetCode = null;
        target.tvCodeLogin = null;
        target.tvForgetPwd = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture target, after the binding is cleared.
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
        view7f09047f.setOnClickListener(null);
        view7f09047f = null;
        view7f09048d.setOnClickListener(null);
        view7f09048d = null;
        view7f090473.setOnClickListener(null);
        view7f090473 = null;
    }
}
