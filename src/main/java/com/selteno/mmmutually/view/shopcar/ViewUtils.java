/*
 * Cart UI helpers: one flies a 20 dp red dot from a tapped view to the cart icon over a
 * CoordinatorLayout; the other asks for confirmation before emptying the cart.
 */
package com.selteno.mmmutually.view.shopcar;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.blankj.utilcode.util.SizeUtils;

public class ViewUtils {

    /**
     * Flies a small dot from the tapped view to the cart icon (carLoc, window coordinates) over the
     * root layout, then removes it.
     */
    public static void addTvAnim(View from, int[] carLoc, Context context, CoordinatorLayout root) {
        // dp2px keeps the dot the same physical size on every screen, e.g. 60 px at 3x density.
        int size = SizeUtils.dp2px(20);
        int[] fromLoc = new int[2];
        int[] rootLoc = new int[2];
        from.getLocationInWindow(fromLoc);
        root.getLocationInWindow(rootLoc);

        View dot = new View(context);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.parseColor("#FD4763"));
        dot.setBackground(oval);
        root.addView(dot, new CoordinatorLayout.LayoutParams(size, size));
        // The dot is added at root's top-left, so subtracting root's window position turns window
        // coordinates into offsets inside root: from at (300, 900) with root at (0, 200) starts
        // the dot at (300, 700).
        dot.setTranslationX(fromLoc[0] - rootLoc[0]);
        dot.setTranslationY(fromLoc[1] - rootLoc[1]);
        // carLoc is converted the same way, and the end action removes the dot so repeated taps
        // leave none behind.
        dot.animate()
                .translationX(carLoc[0] - rootLoc[0])
                .translationY(carLoc[1] - rootLoc[1])
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(500)
                .withEndAction(() -> root.removeView(dot))
                .start();
    }

    /**
     * Asks before emptying the cart; the listener runs only on confirm.
     */
    public static void showClearCar(Context context, DialogInterface.OnClickListener onConfirm) {
        // The null negative listener only dismisses the dialog, so the cart is left unchanged.
        new AlertDialog.Builder(context)
                .setMessage("清空购物车？")
                .setNegativeButton("取消", null)
                .setPositiveButton("清空", onConfirm)
                .show();
    }
}
