// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): a RecyclerView touch listener
// that turns a tap on a row into onSimpleItemClick, or into onItemChildClick when the tap lands on a child
// view registered with BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            // The stub handles only single taps and gives no pressed highlight on the row; the
            // library's listener also reports long clicks on rows and child views, which never
            // happens here.
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    dispatchTap(tap);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return; // the empty view, the header or the footer
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = holder.itemView.findViewById(id);
            if (view != null && view.isShown()) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                recyclerView.offsetDescendantRectToMyCoords(view, rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    onItemChildClick(adapter, view, position);
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, child, position);
    }
}
