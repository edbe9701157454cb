/*
 * Binds each MutuallyBean to a card row and opens MutuallyDetailActivity on tap. Each row gets a
 * shadowed, rounded background, a thumbnail, an avatar, a title, a price and a "city | area" line.
 * The tap passes the borrow-adopt id as "id" when it is non-empty, otherwise the bean's own id,
 * and always passes the uid.
 */
package com.selteno.mmmutually.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class MutuallyAdapter extends BaseQuickAdapter<MutuallyBean, BaseViewHolder> {

    public MutuallyAdapter() {
        super(R.layout.item_mutually_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MutuallyBean item) {
        QMUILinearLayout llBg = helper.getView(R.id.llBg);
        // The shadow colour is set before radius and shadow so that the radius-and-shadow call
        // draws with this colour.
        llBg.setShadowColor(0xffe3e3e3);
        // The corner radius is 4 and the shadow elevation is 20dp converted to pixels for this
        // screen, with shadow alpha 1f.
        llBg.setRadiusAndShadow(4, QMUIDisplayHelper.dp2px(mContext, 20), 1f);

        AppCompatImageView ivThumbnail = helper.getView(R.id.ivThumbnail);
        ImageLoadUtil.loadImageMore(mContext, item.getFileUrl(), ivThumbnail);

        QMUIRadiusImageView2 ivHead = helper.getView(R.id.ivHead);
        ImageLoadUtil.loadImage(mContext, item.getAvatarUrl(), ivHead);

        helper.setText(R.id.tvContent, item.getTitle());
        helper.setText(R.id.tvPrice, item.getMoney());
        // City and area are joined with a spaced bar, so "Hangzhou" and "Xihu" show as "Hangzhou |
        // Xihu".
        helper.setText(R.id.tvAddress, item.getCity() + " | " + item.getArea());

        helper.itemView.setOnClickListener(v -> {
            // Repeated taps within the fast-click window are dropped, so a double tap does not
            // open the detail screen twice.
            if (ViewClickUtils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // TextUtils.isEmpty is true for both null and "", so either value falls back to the
            // bean's own id.
            if (!TextUtils.isEmpty(item.getBorrowAdoptId())) {
                bundle.putString("id", item.getBorrowAdoptId());
            } else {
                bundle.putString("id", item.getId());
            }
            bundle.putString("uid", item.getUid());
            ActivityUtils.startActivity(bundle, MutuallyDetailActivity.class);
        });
    }
}
