/*
 * Binds the new-phone screen's input field and button into the activity and routes debounced
 * button clicks to onViewClicked. The button view is kept separately so unbind can remove its
 * listener.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.ClearEditTextView;
import com.selteno.mmmutually.view.LoginBtn;

public class InputNewPhoneActivity_ViewBinding implements Unbinder
{
    private InputNewPhoneActivity target;
    private View btnGetCodeView2131296398;

    public InputNewPhoneActivity_ViewBinding(InputNewPhoneActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }

    public InputNewPhoneActivity_ViewBinding(final InputNewPhoneActivity target, View source)
    {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'",
                ClearEditTextView.class);
        // One lookup serves both the field and the click handler, and castView confirms the view
        // is a LoginBtn.
        view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method "
                + "'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", LoginBtn.class);
        btnGetCodeView2131296398 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        InputNewPhoneActivity target = this.target;
        // Fails on a second unbind rather than clearing bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's view references; the fields must not be used after unbind.
        target.etPhone = null;
        target.btnGetCode = null;

        btnGetCodeView2131296398.setOnClickListener(null);
        btnGetCodeView2131296398 = null;
    }
}
