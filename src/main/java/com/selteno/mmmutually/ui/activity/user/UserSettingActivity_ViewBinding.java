/*
 * Connects the settings screen to its layout by looking up the nine tappable views under a root
 * view and sending each one's clicks to onViewClicked. It also stores the clear-cache row into the
 * activity's llClear field. Each view it finds is kept in a field so unbind can detach its
 * listener later. unbind releases the activity reference, the llClear field and every listener,
 * and can run only once.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private UserSettingActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View llClearView;
    private View llSafeView;
    private View llEditInfoView;
    private View llAddressView;
    private View llNoticeView;
    private View llHomeSetView;
    private View llSecretView;
    private View btnExitView;
    private View llUserAgreementView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public UserSettingActivity_ViewBinding(UserSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the given description, if the id is not in the layout,
        // so an id renamed in the layout but not here fails at bind time.
        view = Utils.findRequiredView(source, R.id.llClear, "field 'llClear' and method 'onViewClicked'");
        // llClear is both a field and a click source, so it is cast to HCommonLinearLayout and
        // stored, and it also gets a listener.
        target.llClear = Utils.castView(view, R.id.llClear, "field 'llClear'", HCommonLinearLayout.class);
        llClearView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it;
        // onViewClicked applies its own fast-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining eight views are only click sources, so they are found and kept but never
        // cast or written to the activity.
        view = Utils.findRequiredView(source, R.id.llSafe, "method 'onViewClicked'");
        llSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llEditInfo, "method 'onViewClicked'");
        llEditInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddress, "method 'onViewClicked'");
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llNotice, "method 'onViewClicked'");
        llNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llHomeSet, "method 'onViewClicked'");
        llHomeSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSecret, "method 'onViewClicked'");
        llSecretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExit, "method 'onViewClicked'");
        btnExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_User_agreement, "method 'onViewClicked'");
        llUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserSettingActivity target = this.target;
        // A repeated call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llClear = null;

        // Removing each listener drops the anonymous listener's hold on the activity, so a view
        // that outlives the screen does not keep the activity alive.
        llClearView.setOnClickListener(null);
        llClearView = null;
        llSafeView.setOnClickListener(null);
        llSafeView = null;
        llEditInfoView.setOnClickListener(null);
        llEditInfoView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
        llHomeSetView.setOnClickListener(null);
        llHomeSetView = null;
        llSecretView.setOnClickListener(null);
        llSecretView = null;
        btnExitView.setOnClickListener(null);
        btnExitView = null;
        llUserAgreementView.setOnClickListener(null);
        llUserAgreementView = null;
    }
}
