package com.selteno.mmmutually.view.shopcar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.PetsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pet types on the left of ListContainer. One row is checked; each row shows how many of its goods
 * are in the cart. The row's tag is the pet type id.
 */
public class TypeAdapter extends BaseQuickAdapter<PetsBean, BaseViewHolder> {

    /**
     * True while the check comes from a tap on a type, so scrolling the goods list to it does not
     * move the check; ListContainer clears it when the goods list is touched.
     */
    public boolean fromClick;
    private int checked;
    private Map<String, Long> badges = new HashMap<>();

    public TypeAdapter(List<PetsBean> data) {
        super(R.layout.item_shopcar_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetsBean item) {
        helper.itemView.setTag(item.getId());
        helper.itemView.setBackgroundColor(helper.getLayoutPosition() == checked ? Color.WHITE : Color.TRANSPARENT);
        helper.setText(R.id.tvName, item.getName());
        Long count = badges.get(item.getId());
        if (count != null && count > 0) {
            helper.getView(R.id.tvBadge).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvBadge, String.valueOf(count));
        } else {
            helper.getView(R.id.tvBadge).setVisibility(View.GONE);
        }
    }

    public void setChecked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    /**
     * Checks the row of the pet type scrolled to the top of the goods list.
     */
    public void setType(String petTypeId) {
        if (fromClick) {
            return;
        }
        List<PetsBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getId(), petTypeId)) {
                if (i != checked) {
                    setChecked(i);
                }
                return;
            }
        }
    }

    public void updateBadge(Map<String, Long> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }
}
