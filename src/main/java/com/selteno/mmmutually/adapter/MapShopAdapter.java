/*
 * Binds a list of shop entries to one row layout. convert hands each HomeCommonBean to initShop,
 * which fills the avatar, name, distance, price text and brief, rebuilds the tag chips, and sets
 * the row click. A tap from a logged-out user opens LoginActivity. Otherwise UserHomeActivity
 * opens with the entry's uid, its service type and a flag that says whether that uid belongs to
 * the current user.
 */
package com.selteno.mmmutually.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MapShopAdapter extends BaseQuickAdapter<HomeCommonBean, BaseViewHolder> {

    public MapShopAdapter() {
        // All rows share one layout, so the layout is passed directly to the base adapter and
        // there is no item-type dispatch.
        super(R.layout.item_search_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommonBean item) {
        initShop(helper, item);
    }

    private void initShop(BaseViewHolder holder, HomeCommonBean bean) {
        QMUIRadiusImageView ivHead = holder.getView(R.id.ivHead);
        ImageLoadUtil.loadImage(mContext, bean.getAvatarUrl(), ivHead);
        holder.setText(R.id.tvTitle, bean.getNickName());
        holder.setText(R.id.tvDistance, MutuallyUtils.formatDistance(bean.getDistant()));
        // The price is wrapped in fixed text, so an avgPrice of "120" shows as "服务 ¥120起".
        holder.setText(R.id.tvPrice, "服务 ¥" + bean.getAvgPrice() + "起");
        holder.setText(R.id.tvContent, bean.getBrief());

        QMUIFloatLayout flTag = holder.getView(R.id.flTag);

        List<String> tagList = bean.getLabelList();

        // Holders are recycled, so removing the old chips first keeps each row showing only its
        // current bean's labels. An item with an empty label list is left with no chips.
        flTag.removeAllViews();
        for (String s : tagList) {
            TextView textView = new TextView(mContext);
            textView.setText(s);
            textView.setBackgroundResource(R.drawable.tag_text_service_list);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FD4C61));
            textView.setTextSize(11f);
            flTag.addView(textView);
        }

        // Setting the listener on each bind replaces the previous item's lambda, so the tap uses
        // the bean now shown.
        holder.itemView.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUid());
            bundle.putString("type", bean.getServiceType());
            // TextUtils.equals compares the entry's uid with the logged-in user's id; a match
            // marks the opened profile as the user's own.
            bundle.putBoolean("self", TextUtils.equals(bean.getUid(), UserManager.getInstance().getUser().getId()));
            ActivityUtils.startActivity(bundle, UserHomeActivity.class);
        });
    }
}
