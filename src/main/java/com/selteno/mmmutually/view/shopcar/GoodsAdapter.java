package com.selteno.mmmutually.view.shopcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.utils.ImageLoadUtil;

import java.util.List;

/**
 * Goods rows of ListContainer. goods_main is the child-click area that opens the detail dialog.
 * Each row carries its pet type id as content description, and as tag 2 when it starts a new pet
 * type or 3 when it continues one; ListContainer's sticky header reads both. For one's own goods
 * (self) there is no add control.
 */
public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private AddWidget.OnAddClick onAddClick;
    private boolean self;

    public GoodsAdapter(List<GoodsBean> data, AddWidget.OnAddClick onAddClick, boolean self) {
        super(R.layout.item_shopcar_goods, data);
        this.onAddClick = onAddClick;
        this.self = self;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        int position = helper.getLayoutPosition();
        boolean first = position == 0
                || !TextUtils.equals(getData().get(position - 1).getPetTypeId(), item.getPetTypeId());
        helper.itemView.setContentDescription(item.getPetTypeId());
        helper.itemView.setTag(first ? 2 : 3);

        ImageLoadUtil.loadImageMore(helper.itemView.getContext(), item.getImgUrl(), (ImageView) helper.getView(R.id.ivGoods));
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getContent());
        String money = item.getMoney();
        if (!TextUtils.isEmpty(money) && money.endsWith(".00")) {
            money = money.replace(".00", "");
        }
        helper.setText(R.id.tvPrice, "¥" + money);
        helper.addOnClickListener(R.id.goods_main);

        AddWidget addWidget = helper.getView(R.id.addWidget);
        if (self) {
            addWidget.setVisibility(View.GONE);
        } else {
            addWidget.setVisibility(View.VISIBLE);
            addWidget.setData(onAddClick, item);
        }
    }
}
