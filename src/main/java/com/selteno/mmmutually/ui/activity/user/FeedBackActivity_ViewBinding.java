/*
 * Wires the feedback screen's views: it looks up the text field and photo grid into the activity's
 * fields and routes commit-button clicks to onViewClicked. It keeps the button so unbind can
 * detach its listener.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;

public class FeedBackActivity_ViewBinding implements Unbinder
{
    private FeedBackActivity target;
    private View btnCommitView2131296392;

    public FeedBackActivity_ViewBinding(FeedBackActivity activity)
    {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source)
    {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is missing or the view
        // has another type.
        target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.etFeedBack, "field 'etFeedBack'",
                AppCompatEditText.class);
        target.rvFeedBack = Utils.findRequiredViewAsType(source, R.id.rvFeedBack, "field 'rvFeedBack'",
                RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onViewClicked'");
        btnCommitView2131296392 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap yields one
        // onViewClicked call.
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
        FeedBackActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedBack = null;
        target.rvFeedBack = null;

        btnCommitView2131296392.setOnClickListener(null);
        btnCommitView2131296392 = null;
    }
}
