/*
 * Works through two RecyclerView hooks that must agree on the same space. getItemOffsets reserves
 * room below each child, and also to its right under a GridLayoutManager. onDraw then paints
 * exactly those reserved strips, and only when a colour was given.
 */
package com.selteno.mmmutually.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels below every item, and right of it in a grid. With a colour the
 * gaps are painted in it, which draws divider lines.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {

    /**
     * Used as a number of pixels and not converted, so callers pass pixels.
     */
    private final int space;
    /**
     * Stays null with the one-argument constructor, which reserves space but paints nothing.
     */
    private Paint paint;

    public RecyclerSpace(int space) {
        this.space = space;
    }

    public RecyclerSpace(int space, int color) {
        this(space);
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top and left stay zero, so the first row gets no gap above it and the first column none
        // to its left.
        outRect.bottom = space;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.right = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a colour the gaps stay empty and show whatever is behind the list.
        if (paint == null) {
            return;
        }
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In a grid the bottom strip reaches space past the right edge to fill the corner
            // square; with space 10, a child spanning 0 to 100 paints 0 to 110.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? space : 0), child.getBottom() + space, paint);
            if (grid) {
                // The right strip stops at the child's bottom, so the corner is painted only once,
                // by the bottom strip.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
