/*
 * Binds to one bean through setData, which must run before a tap, because both click handlers read
 * and write the bean's selectCount. A click changes the count on the bean itself, so the cart and
 * the list rows that hold the same bean see it too. The listener is called next, and showCount
 * rereads the bean, so any change the listener made is what gets shown.
 */
package com.selteno.mmmutually.view.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;

/**
 * − count + control for one GoodsBean. It changes the bean's selectCount, tells the listener, then
 * shows the bean's count (the listener may have corrected it). − and the count hide at zero.
 */
public class AddWidget extends LinearLayout {

    /**
     * The minus button, the count label and the plus button of the inflated view_add_widget
     * layout.
     */
    private TextView tvSub, tvCount, tvAdd;
    private OnAddClick onAddClick;
    /**
     * Shared with the adapter's list, not copied.
     */
    private GoodsBean item;

    public interface OnAddClick {
        void onAddClick(View view, GoodsBean item);

        void onSubClick(GoodsBean item);
    }

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_widget, this);
        tvSub = findViewById(R.id.tvSub);
        tvCount = findViewById(R.id.tvCount);
        tvAdd = findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(v -> {
            // Plus is refused only when the count equals the stock exactly. With stock "3" and
            // count 3, the toast shows and nothing changes.
            long count = item.getSelectCount();
            // Same rule as GoodsDetailDialog: a shop item ("2") cannot go past its stock.
            if (TextUtils.equals(item.getServiceType(), "2")
                    && !TextUtils.isEmpty(item.getStock()) && count == Long.parseLong(item.getStock())) {
                ToastUtils.showShort("库存不足");
                return;
            }
            // Raised before the listener runs, so the listener receives the new count.
            item.setSelectCount(count + 1);
            if (onAddClick != null) {
                onAddClick.onAddClick(v, item);
            }
            showCount();
        });
        tvSub.setOnClickListener(v -> {
            // Never lets the count go below zero, and a tap at zero does not call the listener.
            if (item.getSelectCount() <= 0) {
                return;
            }
            item.setSelectCount(item.getSelectCount() - 1);
            if (onAddClick != null) {
                onAddClick.onSubClick(item);
            }
            showCount();
        });
    }

    /**
     * A recycled row calls this again, so the widget then follows the newly bound bean.
     */
    public void setData(OnAddClick onAddClick, GoodsBean item) {
        this.onAddClick = onAddClick;
        this.item = item;
        showCount();
    }

    private void showCount() {
        long count = item.getSelectCount();
        tvCount.setText(String.valueOf(count));
        // INVISIBLE keeps the space of minus and the count, so the plus button stays where it is
        // when they hide at zero.
        tvSub.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        tvCount.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }
}
