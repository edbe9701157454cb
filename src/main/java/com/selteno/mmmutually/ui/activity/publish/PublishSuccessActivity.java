/*
 * Shows the result after a publish or an edit. The intent supplies the share title, an optional
 * icon flag and, for edits, the item id. The share icon in the title bar opens a ShareDialog with
 * that title. The main button either closes the detail screens for an edit or posts an event with
 * request code 19 for a new item, then finishes.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.ShareDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class PublishSuccessActivity extends BaseActivity {
    /**
     * Share texts chosen by index; PublishShopActivity passes index 2.
     */
    public static final String[] SHARE_TITLE = new String[]{"我发布了一项宠物服务，快来看看吧",
            "我发布了一项宠物需求，快来抢单吧",
            "我店已上新，快来看看吧"};
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.btnPostSuccess)
    QMUIRoundButton btnPostSuccess;

    public static final String PUBLISH_TITLE = "PUBLISH_TITLE";
    public static final String PUBLISH_ICON = "PUBLISH_ICON";

    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(PUBLISH_TITLE);
        id = getIntent().getStringExtra("id");
        // Any non-zero PUBLISH_ICON switches the success image; a missing extra reads as 0 and
        // keeps the layout's image.
        int icon = getIntent().getIntExtra(PUBLISH_ICON, 0);
        titleLayout.setRightIv(R.mipmap.icon_share, v -> {
            new ShareDialog(getContext(), title, shareListener).show();
        });
        if (icon != 0) {
            ivSuccess.setBackgroundResource(R.mipmap.icon_publish_success2);
        }
        // A non-empty id means an edit, which changes the button label.
        if (!TextUtils.isEmpty(id)) {
            btnPostSuccess.setText("返回个人主页");
        }
    }

    @OnClick(R.id.btnPostSuccess)
    public void onViewClicked() {
        // Uses the same id test as init, so the button's label and its action stay in step.
        if (!TextUtils.isEmpty(id)) {
            // 编辑成功，关闭详情
            ActivityUtils.finishActivity(DemandDetailActivity.class);
            ActivityUtils.finishActivity(MutuallyDetailActivity.class);
        } else {
            EventBus.getDefault().post(new MessageEvent<>(19));
        }
        finish();
    }
}
