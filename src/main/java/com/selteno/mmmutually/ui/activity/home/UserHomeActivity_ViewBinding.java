/*
 * Connects the activity's view fields to views found in a source view and attaches one shared
 * click handler to four of those views; unbind undoes both steps. The one-argument constructor
 * passes the window's decor view to the two-argument constructor, which does all the work. Each
 * click listener forwards the clicked view to target.onViewClicked, so the activity has to tell
 * the buttons apart by view ID. The four clickable views are also kept in fields here, so unbind
 * can remove their listeners. unbind works only once, because a second call throws.
 */
package com.selteno.mmmutually.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.RoundText;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.shopcar.MaxHeightRecyclerView;
import com.selteno.mmmutually.view.shopcar.ShopCarView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class UserHomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings. unbind sets it to null and uses that null to detect
     * a repeated call.
     */
    private UserHomeActivity target;

    /**
     * These hold the views that got click listeners, so unbind can detach them. Each is assigned
     * right after its lookup.
     */
    private View view7f090091;
    private View view7f090166;
    private View view7f090092;
    private View view7f09047d;

    public UserHomeActivity_ViewBinding(UserHomeActivity target) {
        // The lookup covers the whole window, so it only succeeds after the activity's content
        // view has been set. Before that, every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is not found under source. The quoted text names the
        // field in that error message.
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
        target.viewStub2 = Utils.findRequiredView(source, R.id.viewStub2, "field 'viewStub2'");
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.rtTag = Utils.findRequiredViewAsType(source, R.id.rtTag, "field 'rtTag'", RoundText.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvLikeFans = Utils.findRequiredViewAsType(source, R.id.tvLikeFans, "field 'tvLikeFans'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.llLevel, "field 'llLevel'", QMUIFloatLayout.class);
        View view;
        // The view is looked up once and used both for the field and for the listener. That is why
        // the description string names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onViewClicked'");
        // castView also checks that the view is a QMUIRoundButton and fails with the field
        // description if it is not.
        target.btnLike = Utils.castView(view, R.id.btnLike, "field 'btnLike'", QMUIRoundButton.class);
        view7f090091 = view;
        // The debouncing listener holds back rapid repeat clicks before calling doClick. All four
        // listeners call the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onViewClicked'");
        target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
        view7f090166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rvCarGoods = Utils.findRequiredViewAsType(source, R.id.rvCarGoods, "field 'rvCarGoods'", MaxHeightRecyclerView.class);
        target.carContainer = Utils.findRequiredViewAsType(source, R.id.car_container, "field 'carContainer'", LinearLayout.class);
        target.amountContainer = Utils.findRequiredViewAsType(source, R.id.amount_container, "field 'amountContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", QMUIRoundButton.class);
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.carRl = Utils.findRequiredViewAsType(source, R.id.car_rl, "field 'carRl'", RelativeLayout.class);
        target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
        target.carBadge = Utils.findRequiredViewAsType(source, R.id.car_badge, "field 'carBadge'", TextView.class);
        target.shopCarView = Utils.findRequiredViewAsType(source, R.id.car_mainfl, "field 'shopCarView'", ShopCarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
        // tvClear only gets a listener and is not stored in any field of the activity.
        view = Utils.findRequiredView(source, R.id.tvClear, "method 'onViewClicked'");
        view7f09047d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserHomeActivity target = this.target;
        // A second call lands here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to views from the layout it
        // bound.
        target.viewStub = null;
        target.viewStub2 = null;
        target.titleLayout = null;
        target.tvNickName = null;
        target.ivSex = null;
        target.rtTag = null;
        target.llName = null;
        target.tvAge = null;
        target.tvCity = null;
        target.llInfo = null;
        target.tvContent = null;
        target.tvLikeFans = null;
        target.ivHead = null;
        target.llLevel = null;
        target.btnLike = null;
        target.ivChat = null;
        target.tabSegment = null;
        target.viewPager = null;
        target.rvCarGoods = null;
        target.carContainer = null;
        target.amountContainer = null;
        target.btnPay = null;
        target.carRl = null;
        target.ivShopCar = null;
        target.carBadge = null;
        target.shopCarView = null;
        target.rootView = null;

        // Each anonymous listener captures the final target, so a listener left on a view would
        // keep the activity reachable through that view.
        view7f090091.setOnClickListener(null);
        view7f090091 = null;
        view7f090166.setOnClickListener(null);
        view7f090166 = null;
        view7f090092.setOnClickListener(null);
        view7f090092 = null;
        view7f09047d.setOnClickListener(null);
        view7f09047d = null;
    }
}
