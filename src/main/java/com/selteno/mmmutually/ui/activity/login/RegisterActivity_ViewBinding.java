/*
 * Wires RegisterActivity to its views through ButterKnife's Unbinder contract. Required lookups
 * fill the activity's etPhone, btnGetCode, etImgCode, ivCode and ivRefreshCode fields. Debounced
 * click listeners on btnGetCode, ivRefreshCode and tvAgreement all call the activity's
 * onViewClicked. The clickable views are also kept in the view7f… fields so unbind can detach
 * them. unbind may run only once: it nulls the activity's fields and this binding's references.
 */
package com.selteno.mmmutually.ui.activity.login;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f09008e;
    private View view7f09017b;
    private View view7f090473;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so the layout must be inflated before binding, or
        // a required view is missing and the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditTextView.class);
        // The view is kept untyped for the listener and cast separately for the field, because
        // btnGetCode is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
        view7f09008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two inputs are fields only; their behavior comes from the watchers and calls in
        // the activity, not from clicks.
        target.etImgCode = Utils.findRequiredViewAsType(source, R.id.etImgCode, "field 'etImgCode'", AppCompatEditText.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", QMUIRadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.ivRefreshCode, "field 'ivRefreshCode' and method 'onViewClicked'");
        target.ivRefreshCode = Utils.castView(view, R.id.ivRefreshCode, "field 'ivRefreshCode'", ImageView.class);
        view7f09017b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvAgreement only receives clicks, so it is stored solely in view7f090473.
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
        RegisterActivity target = this.target;
        // Calling unbind twice throws here, so the fields below are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.btnGetCode = null;
        target.etImgCode = null;
        target.ivCode = null;
        target.ivRefreshCode = null;

        // Detaching the listeners drops their captured reference to the activity along with the
        // stored views.
        view7f09008e.setOnClickListener(null);
        view7f09008e = null;
        view7f09017b.setOnClickListener(null);
        view7f09017b = null;
        view7f090473.setOnClickListener(null);
        view7f090473 = null;
    }
}
