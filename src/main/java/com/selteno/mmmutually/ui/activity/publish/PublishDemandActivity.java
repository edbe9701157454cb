/*
 * Drives a form that builds a demand and either publishes a new one or, when a HomeCommonBean
 * arrives in the intent under DEMAND_BEAN, edits that existing one. Every value lives in a plain
 * String field of the activity. Those fields are filled from the incoming bean, text watchers,
 * pick dialogs, an image upload and EventBus messages. Each change to a checked field is followed
 * by changeBtn, which enables or greys out the post button. Pet types and user addresses load
 * asynchronously at start. A tap on post gathers all fields into one parameter map and sends it to
 * the publish or edit request, then opens the success screen and closes.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.NeedsEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.InputMoneyDialog;
import com.selteno.mmmutually.view.dialog.SelectAddressDialog;
import com.selteno.mmmutually.view.dialog.SelectPetListDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建需求/发布需求
 */
public class PublishDemandActivity extends BaseActivity {
    /**
     * Intent extra key for the HomeCommonBean to edit. Its presence switches the screen to edit
     * mode, and the same key carries the bean on to SelectDemandDateActivity.
     */
    public static final String DEMAND_BEAN = "DEMAND_BEAN";

    @BindView(R.id.llPost)
    QMUILinearLayout llPost;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;
    @BindView(R.id.etSecondTitle)
    AppCompatEditText etSecondTitle;
    @BindView(R.id.etInfo)
    AppCompatEditText etInfo;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.llPetType)
    HCommonLinearLayout llPetType;
    @BindView(R.id.llPrice)
    HCommonLinearLayout llPrice;
    @BindView(R.id.llSelectTime)
    HCommonLinearLayout llSelectTime;
    @BindView(R.id.llAddress)
    HCommonLinearLayout llAddress;


    //需求标题
    private String title;
    //需求描述
    private String content;
    //需求图片
    private String imgUrl;
    //酬金
    private String money;
    //地址
    private String addressId;
    /**
     * Contact and location of the chosen address. These are set together by initAddressView or, in
     * edit mode, from the incoming bean, and sent unchanged by commit.
     */
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    private String lat;
    private String lon;
    //频率
    private String frequency;
    //时长
    private String total;
    //开始时间
    private String startTime;
    //具体时间
    private String whatTime;
    //宠物类型id
    private String petTypeId;
    //宠物类型列表
    private List<PetsBean> petsBeans = new ArrayList<>();
    /**
     * Built once in init and reused; getUserAddress refreshes its list on each successful load.
     */
    private SelectAddressDialog selectAddressDialog;
    //编辑传递进来的Bean
    private HomeCommonBean homeCommonBean;
    /**
     * Stays true until the first successful address load, so the default address is applied at
     * most once and later reloads never overwrite the user's pick.
     */
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_demand;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        llPost.setRadius(SizeUtils.dp2px(14));
        titleLayout.setTitle("创建需求");
        homeCommonBean = getIntent().getParcelableExtra(DEMAND_BEAN);
        // initData runs before changeBtn so that in edit mode the copied values already count
        // toward enabling the post button.
        initData();

        getPetList();
        // The address dialog is created before the address request starts, since that request's
        // success handler calls setData on it.
        initSelectAddressDialog();
        getUserAddress();
        changeBtn();
    }

    /**
     * Runs only in edit mode: copies the saved values from the bean into the fields and shows them
     * in the matching views. In create mode the fields stay null and the button starts disabled.
     */
    private void initData() {
        if (homeCommonBean != null) {
            //编辑
            title = homeCommonBean.getTitle();
            etTitle.setText(title);
            content = homeCommonBean.getContent();
            etInfo.setText(content);
            imgUrl = homeCommonBean.getImgUrl();
            ImageLoadUtil.loadImage(getContext(), imgUrl, ivPic);
            money = homeCommonBean.getMoneyStr();
            llPrice.setContentText(money);

            frequency = homeCommonBean.getFrequency();
            total = homeCommonBean.getTotal();
            startTime = homeCommonBean.getStartTime();
            whatTime = homeCommonBean.getWhatTime();
            // The schedule values are kept only in fields; the row shows fixed summary text rather
            // than the times themselves.
            llSelectTime.setContentText("已安排,详见日程表");

            petTypeId = homeCommonBean.getPetTypeId();
            llPetType.setContentText(homeCommonBean.getPetTypeName());

            name = homeCommonBean.getName();
            phone = homeCommonBean.getPhone();
            addressId = homeCommonBean.getAddressId();
            lon = homeCommonBean.getLon();
            lat = homeCommonBean.getLat();
            detailAddress = homeCommonBean.getDetailAddress();
            province = homeCommonBean.getProvince();
            city = homeCommonBean.getCity();
            area = homeCommonBean.getArea();
            llAddress.setContentText(detailAddress);
        }
    }

    @Override
    public void setListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a title of only spaces becomes empty and keeps the post
                // button disabled.
                title = etTitle.getText().toString().trim();
                changeBtn();
            }
        });
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same trimming rule as the title: whitespace-only content counts as empty.
                content = etInfo.getText().toString().trim();
                changeBtn();
            }
        });
    }

    @OnClick({R.id.llPost, R.id.ivPic, R.id.llPetType, R.id.llPrice, R.id.llSelectTime, R.id.llAddress})
    public void onViewClicked(View view) {
        // Ignores the tap when ViewClickUtils.isFastClick() reports true, on top of the debouncing
        // listener set by the binding.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llPost:
                commit();
                break;
            case R.id.ivPic:
                // The chosen photo is uploaded first; imgUrl only gets a value once the upload
                // succeeds.
                showDefaultPhotoDialog(file -> uploadFile(file));
                break;
            case R.id.llPetType:
                // Until getPetList has returned a list, tapping this row does nothing.
                if (!petsBeans.isEmpty()) {
                    new SelectPetListDialog(getContext(), petsBeans, bean -> {
                        petTypeId = bean.getId();
                        llPetType.setContentText(bean.getName());
                        changeBtn();
                    }).show();
                }
                break;
            case R.id.llPrice:
                new InputMoneyDialog(getContext(), money -> {
                    this.money = money;
                    llPrice.setContentText(money);
                    changeBtn();
                }).show();
                break;
            case R.id.llSelectTime:
                // In edit mode the bean is handed over so the date screen can start from the saved
                // schedule. eventMain keeps that bean current, and its requestCode 8 branch is
                // where new schedule values are stored.
                if (homeCommonBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(DEMAND_BEAN, homeCommonBean);
                    ActivityUtils.startActivity(bundle, SelectDemandDateActivity.class);
                } else {
                    ActivityUtils.startActivity(SelectDemandDateActivity.class);
                }
                break;
            case R.id.llAddress:
                selectAddressDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取宠物类型
     */
    private void getPetList() {
        // A null response leaves the previous list in place; any other response replaces the list
        // wholesale.
        CommonEngine.getPetTypes().compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<PetsBean>>() {
            @Override
            public void success(List<PetsBean> data) {
                if (data == null) {
                    return;
                }
                petsBeans = data;
            }
        });
    }

    private void initSelectAddressDialog() {
        // Picking an address in the dialog goes through initAddressView, the same path used for
        // the default address.
        selectAddressDialog = new SelectAddressDialog(getContext(), bean -> initAddressView(bean)).builder();
    }

    /**
     * Overwrites all address fields together so they always describe one address, then rechecks
     * the button.
     */
    private void initAddressView(AddressBean bean) {
        addressId = bean.getId();
        name = bean.getName();
        phone = bean.getPhone();
        province = bean.getProvince();
        city = bean.getCity();
        area = bean.getArea();
        lat = bean.getLat();
        lon = bean.getLon();
        detailAddress = bean.getDetailAddress();
        llAddress.setContentText(bean.getDetailAddress());
        changeBtn();
    }

    /**
     * 获取地址
     */
    private void getUserAddress() {
        UserEngine.getAddress().compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<AddressBean>>() {
            @Override
            public void success(List<AddressBean> data) {
                if (data == null) {
                    return;
                }
                // Example: when creating, with address A (defaultFlag "0") and B ("1"), the first
                // load selects B; in edit mode the saved address is kept. Either way first becomes
                // false, so a reload triggered from eventMain only refreshes the dialog list.
                if (first) {
                    if (homeCommonBean == null) {
                        //初次显示默认地址
                        for (AddressBean bean : data) {
                            // TextUtils.equals handles null, so an address with no flag simply
                            // doesn't match. If none is flagged, nothing is selected and addressId
                            // stays empty.
                            if (TextUtils.equals(bean.getDefaultFlag(), "1")) {
                                initAddressView(bean);
                                break;
                            }
                        }
                    }
                    first = false;
                }
                // The dialog list is refreshed on every successful load, reloads included.
                selectAddressDialog.setData(data);
            }
        });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // requestCode 4 re-fetches the address list, and 8 carries new schedule values; other
        // codes are ignored.
        switch (event.requestCode) {
            case 4:
                getUserAddress();
                break;
            case 8:
                // Code 8 must carry a HomeCommonBean in event.data for this cast to succeed.
                HomeCommonBean data = (HomeCommonBean) event.data;
                frequency = data.getFrequency();
                total = data.getTotal();
                startTime = data.getStartTime();
                whatTime = data.getWhatTime();
                // In edit mode the bean is updated too, so a later tap on the time row passes the
                // new schedule back to the date screen.
                if (homeCommonBean != null) {
                    homeCommonBean.setFrequency(frequency);
                    homeCommonBean.setTotal(total);
                    homeCommonBean.setStartTime(startTime);
                    homeCommonBean.setWhatTime(whatTime);
                }
                llSelectTime.setContentText("已安排,详见日程表");
                break;
            default:
                break;
        }
    }

    /**
     * Enables the post button only when title, content, imgUrl, money, addressId and petTypeId are
     * all non-empty; TextUtils.isEmpty treats null and "" alike. The background colour is swapped
     * to match. Example: with everything set but no uploaded image, imgUrl is null and the button
     * stays disabled and grey until uploadFile succeeds.
     */
    private void changeBtn() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(imgUrl)
                || TextUtils.isEmpty(money) || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(petTypeId)) {
            llPost.setEnabled(false);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
        } else {
            llPost.setEnabled(true);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
        }
    }

    private void uploadFile(File file) {
        List<File> data = new ArrayList<>();
        data.add(file);
        // Sends a one-element list, and the returned string becomes imgUrl. A CommonLoadingDialog
        // is handed to the observer for the request.
        CommonEngine.uploadFile(data, "3")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String data) {
                        imgUrl = data;
                        ImageLoadUtil.loadImage(getContext(), imgUrl, ivPic);
                        changeBtn();
                    }
                });
    }

    private void commit() {
        // Fields not set yet go in as null values, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("subTitle", "subTitle");
        params.put("content", content);
        params.put("imgUrl", imgUrl);
        params.put("money", money);
        params.put("addressId", addressId);
        params.put("name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("detailAddress", detailAddress);
        params.put("lon", lon);
        params.put("lat", lat);
        params.put("frequency", frequency);
        params.put("total", total);
        params.put("startTime", startTime);
        params.put("whatTime", whatTime);
        params.put("petTypeId", petTypeId);
        Observable observable;
        //编辑和发布的接口不同
        if (homeCommonBean != null) {
            // Only the edit request carries the existing demand's id.
            params.put("id", homeCommonBean.getId());
            observable = NeedsEngine.edit(params);
        } else {
            observable = NeedsEngine.publish(params);
        }
        // On success, a MessageEvent with code 15 is posted and the success screen opens with
        // SHARE_TITLE[1] and icon value 1, plus the id when editing. This activity then finishes,
        // so going back does not return to the form.
        observable.compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        EventBus.getDefault().post(new MessageEvent<>(15));
                        Bundle bundle = new Bundle();
                        bundle.putString(PublishSuccessActivity.PUBLISH_TITLE, PublishSuccessActivity.SHARE_TITLE[1]);
                        bundle.putInt(PublishSuccessActivity.PUBLISH_ICON, 1);
                        if (homeCommonBean != null) {
                            bundle.putString("id", homeCommonBean.getId());
                        }
                        ActivityUtils.startActivity(bundle, PublishSuccessActivity.class);
                        finish();
                    }
                });
    }
}
