/*
 * Bottom cart bar that shows the cart total and item badge, and toggles a bottom sheet when
 * tapped. The first onLayout looks up the child views, records the cart icon's window position in
 * carLoc and hides the bar. updateAmount and showBadge depend on those fields, and updateAmount
 * and the click handler use behavior. So a first layout pass and setBehavior must both happen
 * before either is used.
 */
package com.selteno.mmmutually.view.shopcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;

import java.math.BigDecimal;

public class ShopCarView extends FrameLayout {

    /**
     * Window x,y of the cart icon after the first layout, with x moved to the icon's centre minus
     * 10dp.
     */
    public int[] carLoc;
    private BigDecimal amount;
    public ImageView iv_shop_car;
    public TextView car_badge;
    private TextView tv_amount;
    public View shopRl;
    private BottomSheetBehavior behavior;

    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public ShopCarView(Context context) {
        super(context);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The null check makes this lookup run only on the first layout pass.
        if (iv_shop_car == null) {
            iv_shop_car = findViewById(R.id.iv_shop_car);
            car_badge = findViewById(R.id.car_badge);
            tv_amount = findViewById(R.id.tv_amount);
            shopRl = findViewById(R.id.car_rl);
            shopRl.setOnClickListener(new toggleCar());
            carLoc = new int[2];
            iv_shop_car.getLocationInWindow(carLoc);
            // Example: an icon 120px wide at a density where dp2px(10) is 30 adds 60-30=30 to x.
            carLoc[0] += iv_shop_car.getWidth() / 2 - SizeUtils.dp2px(10);
            // Stays hidden until updateAmount receives a non-zero amount or count.
            setVisibility(View.GONE);
        }
    }


    private class toggleCar implements OnClickListener {
        @Override
        public void onClick(View v) {
            // An empty cart never opens the sheet; the home page's carAdapter must already be
            // set.
            if (((UserHomeActivity) getContext()).carAdapter.getItemCount() == 0) {
                return;
            }
            // Any state other than expanded, such as dragging or settling, leads to expanding.
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    public void updateAmount(BigDecimal bigDecimal, int count) {
        this.amount = bigDecimal;
        // compareTo ignores scale, so "0.00" counts as zero. The bar hides and the sheet collapses
        // only when both the amount and the count are zero.
        if (bigDecimal.compareTo(new BigDecimal(0)) == 0 && count == 0) {
            findViewById(R.id.amount_container).setVisibility(View.GONE);
            setVisibility(View.GONE);
            iv_shop_car.setImageResource(R.mipmap.icon_shop_car);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            findViewById(R.id.amount_container).setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            iv_shop_car.setImageResource(R.mipmap.icon_shop_car);
        }
        String str = bigDecimal.toString();
        // Example: "12.00" is shown as "¥12", while "12.50" and "12.0" are shown unchanged.
        if (str.endsWith(".00")) {
            str = str.replace(".00", "");
        }
        tv_amount.setText("¥" + str);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void showBadge(int num) {
        if (num > 0) {
            car_badge.setVisibility(VISIBLE);
            car_badge.setText("" + num);
        } else {
            // INVISIBLE keeps the badge's space in the layout; a count of zero or less hides it.
            car_badge.setVisibility(INVISIBLE);
        }
    }

}
