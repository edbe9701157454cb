/*
 * Shows a full-screen, blurred sheet of publish shortcuts and opens the matching publish screen
 * when one is tapped. onCreate sizes the window, wires the close icon and the blurred background
 * to dismiss, then initRv builds the entries from the logged-in user's type. Each entry is a title
 * string, and its icon comes from a parallel array at the same position. A tap is routed by
 * comparing the title text, then the dialog closes.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mmin18.widget.RealtimeBlurView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.publish.PublishDemandActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishMutuallyActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishServiceActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishShopActivity;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.Arrays;

public class PostDialog extends Dialog {

    private RecyclerView rvList;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Static, so every PostDialog shares these arrays; initRv overwrites them on each onCreate,
     * and the adapter reads iconList by position while binding.
     */
    private static int[] iconList;
    private static String[] titleList;

    public PostDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_AnimSlideDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_post);
        if (getWindow() != null) {
            // MATCH_PARENT in both directions, so the blur view covers the whole screen and a tap
            // anywhere outside the items closes the dialog.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        rvList = findViewById(R.id.rvList);
        ImageView ivClose = findViewById(R.id.ivClose);
        RealtimeBlurView blurBg = findViewById(R.id.blurBg);
        // Enlarges the tap target of the small close icon by 15 on each side, using QMUI's own
        // units, so it is easier to hit.
        QMUIViewHelper.expendTouchArea(ivClose, 15);
        ivClose.setOnClickListener(v -> dismiss());
        blurBg.setOnClickListener(v -> dismiss());
        initRv();
    }

    private void initRv() {
        UserBean user = UserManager.getInstance().getUser();
        // With no logged-in user, no layout manager or adapter is set, so the sheet shows only the
        // blur and the close icon.
        if (user == null) return;
        // User type "1" gets three entries (service, demand, dynamics). Any other value, including
        // null, gets two (shop service, dynamics), so both arrays must stay the same length and in
        // the same order.
        if (TextUtils.equals(user.getUserType(), "1")) {
            iconList = new int[]{R.mipmap.icon_release_service, R.mipmap.icon_release_demand, R.mipmap.icon_release_dynamics};
            titleList = new String[]{"发布服务", "发布需求", "发布动态"};
        } else {
            iconList = new int[]{R.mipmap.icon_release_shop_service, R.mipmap.icon_release_dynamics};
            titleList = new String[]{"发布商家服务", "发布动态"};
        }
        // The span count equals the entry count, so all entries sit in one row: three columns for
        // type "1", two otherwise.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), iconList.length));
        // The titles are the adapter's data, so binding position n pairs titleList[n] with
        // iconList[n].
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_post_dialog, Arrays.asList(titleList)) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String s) {
                helper.setText(R.id.tvTitle, s);
                helper.setBackgroundRes(R.id.ivIcon, iconList[helper.getLayoutPosition()]);
                helper.itemView.setOnClickListener(v -> {
                    // Routing is by the displayed title, so each case label must match a titleList
                    // string exactly. A title with no matching case does nothing and leaves the
                    // dialog open.
                    switch (s) {
                        case "发布动态":
                            ActivityUtils.startActivity(PublishMutuallyActivity.class);
                            dismiss();
                            break;
                        case "发布服务":
                            ActivityUtils.startActivity(PublishServiceActivity.class);
                            dismiss();
                            break;
                        case "发布需求":
                            ActivityUtils.startActivity(PublishDemandActivity.class);
                            dismiss();
                            break;
                        case "发布商家服务":
                            ActivityUtils.startActivity(PublishShopActivity.class);
                            dismiss();
                            break;
                    }
                });

            }
        };
        rvList.setAdapter(adapter);
    }
}
