/*
 * Lets the user publish a new shop listing, or edit one passed in as the "bean" extra. Form state
 * lives in the String fields. They are filled from the extra, the two text watchers, the price,
 * stock, pet type and address dialogs, and the image upload, and each of these calls changeBtn so
 * the post button turns on only when all seven required values are non-empty. Pet types and saved
 * addresses load asynchronously after init, bound to the lifecycle. commit sends the fields as one
 * map to shopEdit when editing or shopPublish otherwise, then posts an event, opens
 * PublishSuccessActivity and finishes.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.bumptech.glide.Glide;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.EditTextDialog;
import com.selteno.mmmutually.view.dialog.InputMoneyDialog;
import com.selteno.mmmutually.view.dialog.SelectAddressDialog;
import com.selteno.mmmutually.view.dialog.SelectPetListDialog;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品发布
 */
public class PublishShopActivity extends BaseActivity {
    /**
     * Post button; changeBtn switches its enabled state and background colour together.
     */
    @BindView(R.id.llPost)
    QMUILinearLayout llPost;
    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;
    @BindView(R.id.tvTitleCount)
    TextView tvTitleCount;
    @BindView(R.id.etInfo)
    AppCompatEditText etInfo;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvInfoCount)
    TextView tvInfoCount;
    @BindView(R.id.llPetType)
    HCommonLinearLayout llPetType;
    @BindView(R.id.llPrice)
    HCommonLinearLayout llPrice;
    @BindView(R.id.llStock)
    HCommonLinearLayout llStock;
    @BindView(R.id.llAddress)
    HCommonLinearLayout llAddress;

    /**
     * Replaced as a whole when getPetTypes succeeds; the pet type dialog opens only while this
     * list has entries.
     */
    private List<PetsBean> petsBeans = new ArrayList<>();

    /**
     * Form values sent by commit; each stays null until set from the edited item, a watcher, a
     * dialog or the upload, and changeBtn treats null the same as empty.
     */
    private String title;
    private String content;
    private String imgUrl;
    private String money;
    private String addressId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    private String lon;
    private String lat;
    private String petTypeId;
    private String stock;

    @Override
    protected void init(Bundle savedInstanceState) {
        llPost.setRadius(SizeUtils.dp2px(14));
        // Read before initData, which returns early on a null bean, so a missing extra means a new
        // listing rather than an edit.
        bean = getIntent().getParcelableExtra("bean");
        initData();
        getPetList();
        // The address dialog is built before the address request is made, so the success callback
        // always has a dialog to pass data to; changeBtn then sets the button's starting state.
        initSelectAddressDialog();
        getUserAddress();
        changeBtn();
    }

    private void initData() {
        if (bean == null) {
            return;
        }

        addressId = bean.getAddressId();
        lon = bean.getLon();
        lat = bean.getLat();
        detailAddress = bean.getDetailAddress();
        province = bean.getProvince();
        city = bean.getCity();
        area = bean.getArea();
        // Only the detail address is shown in the row; the other location fields are kept just for
        // commit.
        llAddress.setContentText(detailAddress);
        petTypeId = bean.getPetTypeId();
        stock = bean.getStock();
        llStock.setContentText(stock);
        imgUrl = bean.getImgUrl();
        ImageLoadUtil.loadImage(getContext(), imgUrl, ivPic);
        phone = bean.getPhone();
        name = bean.getName();
        title = bean.getTitle();
        etTitle.setText(title);
        // Counters are filled only when the stored text is non-empty; for example a stored title
        // "Toys" shows 4/7.
        if (!TextUtils.isEmpty(title)) {
            tvTitleCount.setText(title.length() + "/7");
        }
        content = bean.getContent();
        etInfo.setText(content);
        if (!TextUtils.isEmpty(content)) {
            tvInfoCount.setText(content.length() + "/40");
        }
        money = bean.getMoney();
        llPrice.setContentText(money);
        // Checked again here so an edited item that already has every required value opens with
        // posting enabled.
        changeBtn();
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
                // Title is stored trimmed, so "  Toys " becomes "Toys" and the counter reads 4/7;
                // whitespace-only input counts as empty and disables posting.
                title = etTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    tvTitleCount.setText(title.length() + "/7");
                } else {
                    tvTitleCount.setText("0/7");
                }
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
                // Same rule as the title with a 40 counter: "  Soft bed " is stored as "Soft bed"
                // and shows 8/40.
                content = etInfo.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    tvInfoCount.setText(content.length() + "/40");
                } else {
                    tvInfoCount.setText("0/40");
                }
                changeBtn();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_post;
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @OnClick({R.id.llPost, R.id.ivPic, R.id.llAddress, R.id.llPetType, R.id.llPrice, R.id.llStock})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any dialog or request starts.
        if (ViewClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivPic:
                // The chosen photo is uploaded at once; imgUrl is set only when the server returns
                // its URL.
                showDefaultPhotoDialog(this::uploadFile);
                break;
            case R.id.llPrice:
                new InputMoneyDialog(getContext(), money -> {
                    // The dialog's value replaces the stored price and is shown in the row exactly
                    // as returned.
                    this.money = money;
                    llPrice.setContentText(money);
                    changeBtn();
                }).show();
                break;
            case R.id.llStock:
                // Numeric keyboard; the typed stock string is stored and displayed unchanged.
                new EditTextDialog(getContext()).builder()
                        .setEtHint("\u8bf7\u8f93\u5165\u5e93\u5b58\u91cf")
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setLeftBtn("", null)
                        .setRightBtn("", stock -> {
                            this.stock = stock;
                            llStock.setContentText(stock);
                            changeBtn();
                        }).show();
                break;
            case R.id.llPetType:
                // Nothing opens until the pet type list has loaded with at least one entry.
                if (!petsBeans.isEmpty()) {
                    new SelectPetListDialog(getContext(), petsBeans, bean -> {
                        // Only the id is sent on commit; the name is just for display.
                        petTypeId = bean.getId();
                        llPetType.setContentText(bean.getName());
                        changeBtn();
                    }).show();
                }
                break;
            case R.id.llAddress:
                // A pick in this dialog reaches the form through initAddressView.
                selectAddressDialog.show();
                break;
            case R.id.llPost:
                // Reached only while llPost is enabled, because a disabled view does not deliver
                // clicks.
                commit();
                break;
        }
    }


    private void getPetList() {
        CommonEngine.getPetTypes()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<PetsBean>>() {
                    @Override
                    public void success(List<PetsBean> petsBeans) {
                        PublishShopActivity.this.petsBeans = petsBeans;

                        // When editing, the stored petTypeId is matched against the loaded list to
                        // show its name; with no match the row stays blank.
                        if (bean == null) {
                            return;
                        }
                        for (PetsBean pet : PublishShopActivity.this.petsBeans) {
                            if (TextUtils.equals(petTypeId, pet.getId())) {
                                llPetType.setContentText(pet.getName());
                                break;
                            }
                        }
                    }
                });
    }

    private SelectAddressDialog selectAddressDialog;

    /**
     * Lets the default address be applied at most once, so a reload from eventMain does not
     * overwrite the user's choice.
     */
    private boolean first = true;

    private void getUserAddress() {
        UserEngine.getAddress()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<AddressBean>>() {
                    @Override
                    public void success(List<AddressBean> addressBeans) {
                        // A null list leaves the dialog and the form untouched.
                        if (addressBeans == null) {
                            return;
                        }
                        selectAddressDialog.setData(addressBeans);
                        // The address flagged "1" is applied only on the first load for a new
                        // listing; an edited item keeps its own address, and if none is flagged
                        // the address stays empty and posting stays off.
                        if (first && bean == null) {
                            first = false;
                            for (AddressBean bean : addressBeans) {
                                if (TextUtils.equals(bean.getDefaultFlag(), "1")) {
                                    initAddressView(bean);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Copies every contact and location field of the chosen address into the form; used both for
     * the default address and as the dialog's selection callback.
     */
    private void initAddressView(AddressBean addressBean) {
        addressId = addressBean.getId();
        name = addressBean.getName();
        phone = addressBean.getPhone();
        province = addressBean.getProvince();
        city = addressBean.getCity();
        area = addressBean.getArea();
        lon = addressBean.getLon();
        lat = addressBean.getLat();
        detailAddress = addressBean.getDetailAddress();
        llAddress.setContentText(addressBean.getDetailAddress());

        changeBtn();
    }

    @Override
    public void eventMain(MessageEvent event) {
        // An event with request code 4 reloads the address list; because first is already false,
        // the current selection is kept.
        if (event.requestCode == 4) {
            getUserAddress();
        }
    }

    private void initSelectAddressDialog() {
        selectAddressDialog = new SelectAddressDialog(getContext(), this::initAddressView).builder();
    }

    private void uploadFile(final File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        // The single file is wrapped in a list for the upload call, and a CommonLoadingDialog is
        // handed to the observer for the length of the request.
        CommonEngine.uploadFile(files, "3")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String s) {
                        // The returned string becomes the image URL sent by commit and is loaded
                        // into the preview.
                        imgUrl = s;
                        Glide.with(getContext()).load(imgUrl).into(ivPic);
                        changeBtn();
                    }
                });
    }

    /**
     * Item being edited, or null for a new listing; it chooses between shopEdit and shopPublish
     * and controls the default-address and pet-name logic on load.
     */
    private GoodsBean bean;

    private void commit() {
        // Keys match the form fields one to one; editing adds the item's id as well.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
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
        params.put("petTypeId", petTypeId);
        params.put("stock", stock);
        Observable<HttpResult<Object>> observable;
        if (bean != null) {
            params.put("id", bean.getId());
            observable = ServicesEngine.shopEdit(params);
        } else {
            observable = ServicesEngine.shopPublish(params);
        }
        observable.compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        // Posts an event with request code 15, then opens the success screen with
                        // the third share title and, when editing, the item id, which changes that
                        // screen's button label and action.
                        EventBus.getDefault().post(new MessageEvent<>(15));
                        Bundle bundle = new Bundle();
                        bundle.putString(PublishSuccessActivity.PUBLISH_TITLE, PublishSuccessActivity.SHARE_TITLE[2]);
                        if (bean != null) {
                            // 编辑帖子
                            bundle.putString("id", bean.getId());
                        }
                        ActivityUtils.startActivity(bundle, PublishSuccessActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Enables posting only when title, content, image URL, price, address id, stock and pet type
     * id are all non-empty; name, phone and the other location fields are not checked. Switches
     * between the color_BBBBBB and color_FD4C61 backgrounds.
     */
    private void changeBtn() {
        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(imgUrl)
                || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(addressId)
                || TextUtils.isEmpty(stock)
                || TextUtils.isEmpty(petTypeId)) {
            llPost.setEnabled(false);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
        } else {
            llPost.setEnabled(true);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
        }
    }
}
