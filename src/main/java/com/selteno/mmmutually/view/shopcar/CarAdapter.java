/*
 * Binds each cart bean to a row of item_shopcar_car. The widget in each row gets the shared
 * listener and the bean, so a count change in the cart reaches whoever owns the listener.
 */
package com.selteno.mmmutually.view.shopcar;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;

import java.util.List;

/**
 * Rows of the cart sheet: title, price and the same − count + control as the goods list.
 */
public class CarAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private AddWidget.OnAddClick onAddClick;

    /**
     * data is the list of beans shown in the cart; onAddClick is passed on to every row's widget.
     */
    public CarAdapter(List<GoodsBean> data, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_shopcar_car, data);
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        String money = item.getMoney();
        // Drops only a trailing ".00", so "25.00" shows as "¥25" and "25.50" stays "¥25.50".
        if (!TextUtils.isEmpty(money) && money.endsWith(".00")) {
            money = money.replace(".00", "");
        }
        helper.setText(R.id.tvPrice, "¥" + money);
        AddWidget addWidget = helper.getView(R.id.addWidget);
        // Called on every bind because rows are recycled, so each widget shows the bean of its
        // current position.
        addWidget.setData(onAddClick, item);
    }
}
