/*
 * Reads a maximum height once when the view is built and applies it at every measure, by passing
 * the list an AT_MOST limit. The list takes the height of its rows until they reach that limit and
 * then scrolls.
 */
package com.selteno.mmmutually.view.shopcar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * RecyclerView that grows with its content up to android:maxHeight (half the screen height when
 * not given).
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * In pixels: either the android:maxHeight attribute, or half the screen height read once at
     * construction.
     */
    private final int maxHeight;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Without the attribute, the default is half the screen height, for example 1000 on a
        // 2000-pixel screen.
        maxHeight = a.getDimensionPixelSize(0, ScreenUtils.getScreenHeight() / 2);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Without a parent limit, as inside a scrolling parent, the cap alone bounds the height.
        int height = maxHeight;
        // With a parent limit the smaller one wins: a cap of 800 under a parent of 600 measures
        // with at most 600.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightSpec));
        }
        // AT_MOST even when the parent asked for an exact size, so the list can end up shorter
        // than that size when it has few rows.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }
}
