/*
 * Binds the code-entry screen's four views into the activity's fields. Clicks from both the timer
 * text and the help link go to the single onViewClicked(View), which tells them apart by id. The
 * two clickable views are also kept here, so unbind can detach their listeners after the activity
 * fields are cleared.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.PassWordLayout;

public class InputCodeNeedLoginActivity_ViewBinding implements Unbinder
{
    private InputCodeNeedLoginActivity target;
    private View tvTimerView2131297472;
    private View tvNoGetCodeView2131297438;

    public InputCodeNeedLoginActivity_ViewBinding(InputCodeNeedLoginActivity activity)
    {
        this(activity, activity.getWindow().getDecorView());
    }

    public InputCodeNeedLoginActivity_ViewBinding(final InputCodeNeedLoginActivity target,
            View source)
    {
        this.target = target;

        View view;
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'",
                TextView.class);
        target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'",
                PassWordLayout.class);
        // For a view that is both a field and a click target, one lookup serves both: castView
        // checks the type, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tvTimer, "field 'tvTimer' and method " + "'onViewClicked'");
        target.tvTimer = Utils.castView(view, R.id.tvTimer, "field 'tvTimer'", TextView.class);
        tvTimerView2131297472 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNoGetCode, "field 'tvNoGetCode' and method "
                + "'onViewClicked'");
        target.tvNoGetCode = Utils.castView(view, R.id.tvNoGetCode, "field 'tvNoGetCode'", TextView.class);
        tvNoGetCodeView2131297438 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        InputCodeNeedLoginActivity target = this.target;
        // unbind works once; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.pwdView = null;
        target.tvTimer = null;
        target.tvNoGetCode = null;

        // Clearing the listeners stops these views from holding the activity through the anonymous
        // listeners.
        tvTimerView2131297472.setOnClickListener(null);
        tvTimerView2131297472 = null;
        tvNoGetCodeView2131297438.setOnClickListener(null);
        tvNoGetCodeView2131297438 = null;
    }
}
