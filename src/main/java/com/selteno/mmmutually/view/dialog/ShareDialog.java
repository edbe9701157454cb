/*
 * Shows a bottom sheet with a four-column grid of share targets. Tapping a cell asks for the share
 * permissions and, once they are granted, shares a web link card through the social share SDK.
 * Each cell's label, target platform and icon are read from three parallel arrays by the cell's
 * adapter position, so the arrays must keep the same length and order. The Context passed in must
 * be an Activity, because the share action casts it. The given title goes into the link card, and
 * the given listener receives the share result.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.constant.MMConstant;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareDialog extends Dialog {

    /**
     * shareArray, sharePlate and iconArray are parallel arrays: index i gives the label, the
     * platform and the icon of grid cell i, so adding or reordering a target means editing all
     * three together.
     */
    private static final String[] shareArray = new String[]{"微博", "微信", "朋友圈", "QQ"};
    static final SHARE_MEDIA[] sharePlate = new SHARE_MEDIA[]{SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
    static final int[] iconArray = new int[]{R.mipmap.icon_share_weibo, R.mipmap.icon_share_wx, R.mipmap.icon_share_wx_circle, R.mipmap.icon_share_qq};

    Context context;
    UMShareListener shareListener;
    String shareTitle;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private RecyclerView rvList;

    public ShareDialog(Context context, String shareTitle, UMShareListener shareListener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareListener = shareListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        init();
    }

    protected void init() {
        if (getWindow() != null) {
            // The sheet spans the full screen width at a fixed 214dp height, so enlarging the grid
            // beyond one row would need this height changed too.
            getWindow().setLayout(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(214));
            getWindow().setGravity(Gravity.BOTTOM);
        }

        QMUIRoundButton btnClose = findViewById(R.id.btnClose);
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        rvList = findViewById(R.id.rvList);

        // Only the top corners are rounded, since the bottom edge sits flush against the screen
        // bottom.
        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);

        btnClose.setOnClickListener(v->{
            dismiss();
        });

        initRv();
    }

    private void initRv() {
        // Four columns hold the four targets on a single row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.addItemDecoration(new RecyclerSpace(10));

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_share, Arrays.asList(shareArray)) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tvName, item);
                // The layout position indexes iconArray, so a cell's icon comes from the same
                // index as its label in shareArray.
                helper.setBackgroundRes(R.id.ivIcon, iconArray[helper.getLayoutPosition()]);
                // The permission request runs on every tap, and the share only starts from
                // onGranted, after the request resolves.
                helper.itemView.setOnClickListener(v -> PermissionUtils.permission(MMConstant.sharePermissionList).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Casting context requires the dialog to have been built with an Activity.
                        // The platform is read again by layout position, so it matches the tapped
                        // cell; the app name and shareTitle fill the link card's text fields.
                        new ShareAction((Activity) context)
                                .setPlatform(sharePlate[helper.getLayoutPosition()])
                                .setCallback(shareListener)
                                .withMedia(new UMWeb("https://backend.example/meow-interface/html/download.html",
                                        context.getString(R.string.app_name), shareTitle, new UMImage(ShareDialog.this.getContext(), R.mipmap.icon_app_logo)))
                                .share();
                    }

                    @Override
                    public void onDenied() {
                        // On denial nothing is shared and the dialog stays open, so the user can
                        // tap again.
                        ToastUtils.showShort("请给予权限");
                    }
                }).request());
            }
        };
        rvList.setAdapter(adapter);
    }
}
