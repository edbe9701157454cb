/*
 * Lets the user choose which of three home sections comes first. It keeps the three labels as an
 * ordered list, saved as JSON under "home_tag" in the "mm_mutually_sp" preferences. Each click
 * moves the tapped label to the front, redraws the check mark with select, saves the new order and
 * posts MessageEvent code 1. Only the first entry is shown as selected, and the rest keep their
 * order.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserHomeSetActivity extends BaseActivity {
    @BindView(R.id.llDemand)
    HCommonLinearLayout llDemand;
    @BindView(R.id.llService)
    HCommonLinearLayout llService;
    @BindView(R.id.llShop)
    HCommonLinearLayout llShop;

    /**
     * Ordered section labels. Index 0 is the selected one, and select and onViewClicked both
     * assume the list is not empty.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String saveHome = SPUtils.getInstance("mm_mutually_sp").getString("home_tag");
        // With nothing saved the default order is service, demand, shop, so service starts out
        // checked.
        if (TextUtils.isEmpty(saveHome)) {
            list.add("服务");
            list.add("需求");
            list.add("商家");
            select();
        } else {
            // The saved JSON replaces the default list object, so the saved order is used as is.
            list = GsonUtils.fromJson(saveHome, new TypeToken<List<String>>(){}.getType());
            select();
        }
    }

    @OnClick({R.id.llService, R.id.llDemand, R.id.llShop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDemand:
                // Removing before inserting at 0 keeps each label in the list once. For example,
                // [service, demand, shop] followed by a shop click gives [shop, service, demand].
                list.remove("需求");
                list.add(0, "需求");
                break;
            case R.id.llService:
                list.remove("服务");
                list.add(0, "服务");
                break;
            case R.id.llShop:
                list.remove("商家");
                list.add(0, "商家");
                break;
        }
        select();
        // The new order is saved and broadcast after every click, even when the tapped label was
        // already first.
        String saveText = GsonUtils.toJson(list);
        SPUtils.getInstance("mm_mutually_sp").put("home_tag", saveText);
        EventBus.getDefault().post(new MessageEvent<>(1));
    }

    /**
     * Clears all three marks and then sets one. A first entry that is neither demand nor shop
     * falls to default and checks service.
     */
    private void select() {
        llDemand.setStatusImage(null);
        llShop.setStatusImage(null);
        llService.setStatusImage(null);
        switch (list.get(0)) {
            case "需求":
                llDemand.setStatusImage(getResources().getDrawable(R.mipmap.icon_home_set_select));
                break;
            case "商家":
                llShop.setStatusImage(getResources().getDrawable(R.mipmap.icon_home_set_select));
                break;
            default:
                llService.setStatusImage(getResources().getDrawable(R.mipmap.icon_home_set_select));
                break;
        }
    }
}
