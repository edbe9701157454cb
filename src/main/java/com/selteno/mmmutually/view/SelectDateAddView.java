/*
 * A counter widget with minus and plus buttons around a number that never goes below 1. Both
 * buttons stay inert until a caller enables them, and callers read the chosen number back with
 * getCount().
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteno.mmmutually.R;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class SelectDateAddView extends LinearLayout {

    RoundText rtReduce;
    RoundText rtAdd;
    TextView tvCount;
    private int count = 1;

    public SelectDateAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.view_select_date_add, this);
        rtReduce = inflate.findViewById(R.id.rtReduce);
        tvCount = inflate.findViewById(R.id.tvCount);
        rtAdd = inflate.findViewById(R.id.rtAdd);
        QMUIViewHelper.expendTouchArea(rtAdd, 30);
        QMUIViewHelper.expendTouchArea(rtReduce, 30);
        // The count is decremented before clamping, so a tap at 1 passes 0 to setCount, which
        // lifts it back to 1 and keeps 1 on screen.
        rtReduce.setOnClickListener(v -> setCount(--count));
        rtAdd.setOnClickListener(v -> setCount(++count));
        // The buttons start disabled, so taps do nothing until setEnable(true) is called.
        setEnable(false);
    }

    public void setCount(int count) {
        this.count = Math.max(count, 1);
        tvCount.setText(String.valueOf(this.count));
    }

    public int getCount() {
        return count;
    }

    public void setEnable(boolean isEnable) {
        rtReduce.setEnabled(isEnable);
        rtAdd.setEnabled(isEnable);
    }
}
