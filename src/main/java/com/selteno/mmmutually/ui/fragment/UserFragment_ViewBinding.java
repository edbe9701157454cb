/*
 * Connects UserFragment's annotated fields and its click handler to the views in a layout, and
 * later breaks those links again. The constructor looks up each id in the source view and assigns
 * the typed view to the matching field. Nine ids get a click listener that forwards to
 * onViewClicked. The listener views are kept in fields of their own, so unbind can detach the
 * listeners and null out both the fragment's fields and these references. unbind may run once only
 * per binding.
 */
package com.selteno.mmmutually.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which is how unbind tells whether it has already
     * run.
     */
    private UserFragment target;

    /**
     * Kept only so unbind can remove the listeners. Six of these ids are not fields on the
     * fragment, so this is the only reference to those views.
     */
    private View cvWalletView;
    private View cvCustomerView;
    private View cvAboutUsView;
    private View rlSettingView;
    private View llLikeView;
    private View llFansView;
    private View llCollectView;
    private View llInfoEditView;
    private View cvUserMainView;

    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup fails with an exception that names the field when the id
        // is missing or has the wrong view type, rather than leaving a null field.
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", QMUIRadiusImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", AppCompatTextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", AppCompatTextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", AppCompatTextView.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
        // cvWallet, cvCustomer and cvAboutUs are both fields and click sources, so one lookup
        // feeds both the cast into the field and the listener.
        view = Utils.findRequiredView(source, R.id.cvWallet, "field 'cvWallet' and method 'onViewClicked'");
        target.cvWallet = Utils.castView(view, R.id.cvWallet, "field 'cvWallet'", HCommonLinearLayout.class);
        cvWalletView = view;
        // Each listener passes the tapped view to onViewClicked, which switches on its id. Every
        // id here must therefore have a matching case there, or the tap does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvCustomer, "field 'cvCustomer' and method 'onViewClicked'");
        target.cvCustomer = Utils.castView(view, R.id.cvCustomer, "field 'cvCustomer'", HCommonLinearLayout.class);
        cvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvAboutUs, "field 'cvAboutUs' and method 'onViewClicked'");
        target.cvAboutUs = Utils.castView(view, R.id.cvAboutUs, "field 'cvAboutUs'", HCommonLinearLayout.class);
        cvAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the ids only carry clicks and are never assigned to fragment fields.
        view = Utils.findRequiredView(source, R.id.rlSetting, "method 'onViewClicked'");
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLike, "method 'onViewClicked'");
        llLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llFans, "method 'onViewClicked'");
        llFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCollect, "method 'onViewClicked'");
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInfoEdit, "method 'onViewClicked'");
        llInfoEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cvUserMain, "method 'onViewClicked'");
        cvUserMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared first, so a second call fails
        // fast on the state check instead of nulling fields twice.
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so it no longer holds views from a layout that is
        // gone. Code that touches these fields after unbind will see null.
        target.ivUserHead = null;
        target.tvNickName = null;
        target.tvLike = null;
        target.tvFans = null;
        target.tvCollect = null;
        target.rvOrder = null;
        target.cvWallet = null;
        target.cvCustomer = null;
        target.cvAboutUs = null;

        // Removing each listener drops the reference the view holds back to this binding and its
        // target, then the local reference is released as well.
        cvWalletView.setOnClickListener(null);
        cvWalletView = null;
        cvCustomerView.setOnClickListener(null);
        cvCustomerView = null;
        cvAboutUsView.setOnClickListener(null);
        cvAboutUsView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        llLikeView.setOnClickListener(null);
        llLikeView = null;
        llFansView.setOnClickListener(null);
        llFansView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        llInfoEditView.setOnClickListener(null);
        llInfoEditView = null;
        cvUserMainView.setOnClickListener(null);
        cvUserMainView = null;
    }
}
