/*
 * Binds home-map list entries of three kinds to their own row layouts, chosen by the bean's item
 * type. convert sends type 1 to initService, 2 to initDemand and 3 to initShop. Each binder fills
 * text and images from the HomeCommonBean, rebuilds tag chips where the layout has them, and sets
 * a row click that sends a logged-out user to LoginActivity. For a logged-in user, a tap on a
 * service or shop row opens UserHomeActivity for the bean's uid, and a tap on a demand row opens
 * DemandDetailActivity for the bean's id. Service and demand rows also draw a level strip through
 * initLevel.
 */
package com.selteno.mmmutually.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.RoundText;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class MapCommonAdapter extends BaseMultiItemQuickAdapter<HomeCommonBean, BaseViewHolder> {

    public MapCommonAdapter() {
        // Passing null starts the adapter with no rows; data is supplied later through the
        // library's data-setting calls.
        super(null);
        // item types: 1 = service, 2 = demand, 3 = shop
        addItemType(1, R.layout.item_home_service);
        addItemType(2, R.layout.item_home_demand);
        addItemType(3, R.layout.item_search_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCommonBean item) {
        // An item type other than 1, 2 or 3 matches no case, so no binder runs for that row.
        switch (item.getItemType()) {
            case 1:
                initService(helper, item);
                break;
            case 2:
                initDemand(helper, item);
                break;
            case 3:
                initShop(helper, item);
                break;
        }
    }

    private void initService(BaseViewHolder holder, HomeCommonBean bean) {
        QMUIRadiusImageView2 ivHead = holder.getView(R.id.ivHead);
        QMUIFloatLayout flTag = holder.getView(R.id.flTag);
        ImageLoadUtil.loadImage(mContext, bean.getAvatarUrl(), ivHead);
        holder.setText(R.id.tvNickName, bean.getNickName());
        holder.setText(R.id.tvTitle, bean.getTitle());
        holder.setText(R.id.tvDistance, MutuallyUtils.formatDistance(bean.getDistant()));
        holder.setText(R.id.tvStar, bean.getTotalScore());
        // Content, money and the suffix 起 are joined with no separator, so content "Cleaning" and
        // money "50" give "Cleaning50起".
        holder.setText(R.id.tvContent, bean.getContent() + bean.getMoney() + "起");

        List<String> tagList = bean.getLabelList();

        // Rows are recycled, so clearing first stops tags from the previous item staying on screen
        // and new tags piling up after them.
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

        initLevel(holder, bean);

        // The listener is replaced on every bind, so the lambda always captures the bean currently
        // shown in this row.
        holder.itemView.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUid());
            bundle.putString("type", bean.getServiceType());
            // self is true only when the entry's uid equals the logged-in user's id, which marks
            // the profile as the user's own.
            bundle.putBoolean("self", TextUtils.equals(bean.getUid(), UserManager.getInstance().getUser().getId()));
            ActivityUtils.startActivity(bundle, UserHomeActivity.class);
        });
    }

    private void initDemand(BaseViewHolder holder, HomeCommonBean bean) {
        QMUIRadiusImageView2 ivHead = holder.getView(R.id.ivHead);
        QMUIRadiusImageView2 ivPic = holder.getView(R.id.ivPic);
        ImageLoadUtil.loadImage(mContext, bean.getAvatarUrl(), ivHead);
        ImageLoadUtil.loadImageMore(mContext, bean.getImgUrl(), ivPic);
        holder.setText(R.id.tvNickName, bean.getNickName());
        ((RoundText) holder.getView(R.id.tvTitle)).setText(bean.getTitle());
        holder.setText(R.id.tvDistance, MutuallyUtils.formatDistance(bean.getDistant()));
        holder.setText(R.id.tvPrice, bean.getMoney());
        holder.setText(R.id.tvContent, bean.getContent());

        initLevel(holder, bean);

        holder.itemView.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }

            Bundle bundle = new Bundle();
            // Service and shop rows pass the owner's uid, but demand rows pass the entry's own id.
            bundle.putString("id", bean.getId());
            ActivityUtils.startActivity(bundle, DemandDetailActivity.class);
        });
    }

    private void initShop(BaseViewHolder holder, HomeCommonBean bean) {
        QMUIRadiusImageView ivHead = holder.getView(R.id.ivHead);
        ImageLoadUtil.loadImage(mContext, bean.getAvatarUrl(), ivHead);
        holder.setText(R.id.tvTitle, bean.getNickName());
        holder.setText(R.id.tvDistance, MutuallyUtils.formatDistance(bean.getDistant()));
        // The average price is wrapped in fixed text, so an avgPrice of "80" shows as "服务 ¥80起".
        holder.setText(R.id.tvPrice, "服务 ¥" + bean.getAvgPrice() + "起");
        holder.setText(R.id.tvContent, bean.getBrief());

        QMUIFloatLayout flTag = holder.getView(R.id.flTag);

        List<String> tagList = bean.getLabelList();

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

        holder.itemView.setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                ActivityUtils.startActivity(LoginActivity.class);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUid());
            bundle.putString("type", bean.getServiceType());
            bundle.putBoolean("self", TextUtils.equals(bean.getUid(), UserManager.getInstance().getUser().getId()));
            ActivityUtils.startActivity(bundle, UserHomeActivity.class);
        });
    }

    /**
     * Only initService and initDemand call this, because their layouts provide the llLevel
     * container. The icon type and count from the bean are handed to MutuallyUtils to fill that
     * container.
     */
    private void initLevel(BaseViewHolder holder, HomeCommonBean bean) {
        QMUIFloatLayout llLevel = holder.getView(R.id.llLevel);
        MutuallyUtils.initLevelView(mContext, llLevel, bean.getIconType(), bean.getIconCount());
    }
}
