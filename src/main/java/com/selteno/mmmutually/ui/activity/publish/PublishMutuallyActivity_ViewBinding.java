/*
 * Connects PublishMutuallyActivity's annotated view fields to views found under a source view, and
 * routes clicks on five of them to onViewClicked. The single-argument constructor uses the
 * window's decor view as that source. Each clickable view is also kept in its own field so unbind
 * can detach its listener. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class PublishMutuallyActivity_ViewBinding implements Unbinder {
    private PublishMutuallyActivity target;

    /**
     * These hold the clickable views only so that unbind can remove their click listeners later.
     */
    private View view7f0901e4;
    private View view7f0903c6;
    private View view7f0901e3;
    private View view7f0901ed;
    private View view7f0901e5;

    public PublishMutuallyActivity_ViewBinding(PublishMutuallyActivity target) {
        // Looks views up from the whole window content, so every bound id must be present in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public PublishMutuallyActivity_ViewBinding(final PublishMutuallyActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error that names the field and method if the layout has no llPost. The
        // view is then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'onViewClicked'");
        target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", QMUILinearLayout.class);
        view7f0901e4 = view;
        // The debouncing listener drops a second click delivered before the first has been
        // handled, on top of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single step.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", AppCompatEditText.class);
        target.rvPic = Utils.findRequiredViewAsType(source, R.id.rvPic, "field 'rvPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rtPos, "field 'rtPos' and method 'onViewClicked'");
        target.rtPos = Utils.castView(view, R.id.rtPos, "field 'rtPos'", RoundText.class);
        view7f0903c6 = view;
        // Like the other clickable views, rtPos routes to the same onViewClicked, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPetType, "field 'llPetType' and method 'onViewClicked'");
        target.llPetType = Utils.castView(view, R.id.llPetType, "field 'llPetType'", HCommonLinearLayout.class);
        view7f0901e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(view, R.id.llSex, "field 'llSex'", HCommonLinearLayout.class);
        view7f0901ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPrice, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = Utils.castView(view, R.id.llPrice, "field 'llPrice'", HCommonLinearLayout.class);
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishMutuallyActivity target = this.target;
        // Guards against unbinding twice, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping references to its views after
        // unbinding.
        target.llPost = null;
        target.titleLayout = null;
        target.etTitle = null;
        target.etInfo = null;
        target.rvPic = null;
        target.rtPos = null;
        target.llPetType = null;
        target.llSex = null;
        target.llPrice = null;

        // Each listener holds the activity, so it is removed before the view reference is dropped.
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
        view7f0903c6.setOnClickListener(null);
        view7f0903c6 = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
    }
}
