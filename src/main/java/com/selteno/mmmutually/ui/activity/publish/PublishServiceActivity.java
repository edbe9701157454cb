/*
 * Runs the form for publishing a new service listing or editing an existing one. The form collects
 * a title, description, uploaded picture, price, pet type and address, and submits them as a flat
 * string map. When the intent carries a "bean" extra, initData prefills the fields from it and
 * commit sends an edit with that bean's id; otherwise commit publishes a new listing. Listeners,
 * dialogs and network callbacks all write the shared form fields, and each change calls changeBtn,
 * which enables posting only when all six required values are non-empty. Pet types and addresses
 * load asynchronously from init, and a successful submit posts event 15 and opens the success
 * screen.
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
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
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

public class PublishServiceActivity extends BaseActivity {
    @BindView(R.id.llPost)
    QMUILinearLayout llPost;
    @BindView(R.id.etTitle)
    AppCompatEditText etTitle;
    @BindView(R.id.etInfo)
    AppCompatEditText etInfo;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.tvInfoCount)
    TextView tvInfoCount;
    @BindView(R.id.llPetType)
    HCommonLinearLayout llPetType;
    @BindView(R.id.llAddress)
    HCommonLinearLayout llAddress;
    @BindView(R.id.llPrice)
    HCommonLinearLayout llPrice;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    private SelectAddressDialog selectAddressDialog;
    /**
     * Current form values, all null at start so the post button begins disabled. title and content
     * hold trimmed editor text, imgUrl holds the path returned by the upload, and money holds the
     * text from the price dialog.
     */
    private String imgUrl, title, content, addressId, money;
    private List<PetsBean> petsBeans = new ArrayList<>();
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String lat;
    private String lon;
    private String detailAddress;
    private String petTypeId;
    /**
     * Listing being edited, read from the "bean" intent extra. When null, the screen publishes a
     * new listing; this choice controls prefill, default-address preselection and whether commit
     * calls edit or publish.
     */
    private GoodsBean bean;
    /**
     * Set to false after the first non-null address list arrives, so later reloads never replace
     * the address the user picked with the default one.
     */
    private boolean first = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        llPost.setRadius(SizeUtils.dp2px(14));
        titleLayout.setTitle("发布服务");
        bean = getIntent().getParcelableExtra("bean");
        // initData runs before the requests start, so petTypeId and bean are already set when the
        // pet-list and address callbacks compare against them.
        initData();
        getPetList();
        initSelectAddressDialog();
        getUserAddress();
        // For a new listing initData returns early, so this call is what shows the disabled grey
        // button at start.
        changeBtn();
    }

    /**
     * Copies every value of the edited listing into the fields and views. Only the pet type id is
     * known here, so getPetList fills in the pet type name once the list arrives.
     */
    private void initData() {
        if (bean == null) return;
        addressId = bean.getAddressId();
        lon = bean.getLon();
        lat = bean.getLat();
        detailAddress = bean.getDetailAddress();
        province = bean.getProvince();
        city = bean.getCity();
        area = bean.getArea();
        llAddress.setContentText(detailAddress);
        petTypeId = bean.getPetTypeId();
        imgUrl = bean.getImgUrl();
        ImageLoadUtil.loadImage(getContext(), imgUrl, ivPic);
        phone = bean.getPhone();
        name = bean.getName();
        title = bean.getTitle();
        etTitle.setText(title);
        content = bean.getContent();
        etInfo.setText(content);
        // Shows the stored body's length against the 130 limit, e.g. a 12-character body gives
        // "12/130"; an empty body leaves the counter as the layout set it.
        if (!TextUtils.isEmpty(content)) {
            tvInfoCount.setText(content.length() + "/130");
        }
        money = bean.getMoney();
        llPrice.setContentText(money);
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
                // Trimming makes a whitespace-only title count as empty, which keeps the button
                // disabled.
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
                // The counter uses the trimmed length, so "  abc " shows "3/130" and a blank body
                // shows "0/130".
                content = etInfo.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    tvInfoCount.setText(content.length() + "/130");
                } else {
                    tvInfoCount.setText("0/130");
                }
                changeBtn();
            }
        });
    }

    @OnClick({R.id.ivPic, R.id.llPetType, R.id.llAddress, R.id.llPrice, R.id.llPost})
    public void onViewClicked(View view) {
        // Repeated quick taps return here before any dialog, upload or submit starts.
        if (ViewClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivPic:
                showDefaultPhotoDialog(file -> uploadFile(file));
                break;
            case R.id.llPetType:
                // The picker opens only after getPetList has stored a non-empty list; until then
                // tapping does nothing.
                if (!petsBeans.isEmpty()) {
                    new SelectPetListDialog(getContext(), petsBeans,
                            bean -> {
                                petTypeId = bean.getId();
                                llPetType.setContentText(bean.getName());
                                changeBtn();
                            })
                            .show();
                }
                break;
            case R.id.llAddress:
                selectAddressDialog.show();
                break;
            case R.id.llPrice:
                new InputMoneyDialog(getContext(),
                        money -> {
                            // this. is needed because the lambda parameter money shadows the
                            // field.
                            this.money = money;
                            llPrice.setContentText(money);
                            changeBtn();
                        })
                        .show();
                break;
            case R.id.llPost:
                commit();
                break;
        }
    }

    private void getPetList() {
        CommonEngine.getPetTypes()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<PetsBean>>() {
                    @Override
                    public void success(List<PetsBean> list) {
                        // Replaces the list the picker reads from. The lookup below runs only when
                        // editing, to turn the prefilled id into a visible name; the first match
                        // wins.
                        petsBeans = list;
                        if (bean == null) return;
                        for (PetsBean bean : petsBeans) {
                            if (TextUtils.equals(petTypeId, bean.getId())) {
                                llPetType.setContentText(bean.getName());
                                break;
                            }
                        }
                    }
                });
    }

    private void initSelectAddressDialog() {
        // Built once and reused on every tap. A picked address goes through initAddressView, the
        // same path as default preselection.
        selectAddressDialog = new SelectAddressDialog(getContext(),
                bean -> initAddressView(bean))
                .builder();
    }

    private void getUserAddress() {
        UserEngine.getAddress()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<AddressBean>>() {
                    @Override
                    public void success(List<AddressBean> addressBeans) {
                        if (addressBeans == null) return;
                        // Every response refreshes the dialog's list, including reloads triggered
                        // by event 4.
                        selectAddressDialog.setData(addressBeans);
                        // Preselect the default address only once, and only when publishing new
                        if (!first || bean != null) return;
                        first = false;
                        for (AddressBean bean : addressBeans) {
                            // Only an address whose default flag equals "1" is preselected; if
                            // none matches, the address stays empty and posting stays disabled.
                            if (TextUtils.equals(bean.getDefaultFlag(), "1")) {
                                initAddressView(bean);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Stores the contact and location values that commit sends, and shows the detail address on
     * the row.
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

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Request code 4 reloads the addresses. After the first successful load, the reload only
        // updates the dialog list and keeps the current selection.
        if (event.requestCode == 4) {
            getUserAddress();
        }
    }

    /**
     * Checks title, content, imgUrl, money, addressId and petTypeId; name, phone, region and
     * coordinates do not gate posting. Disabled state uses the grey color and enabled state the
     * red one.
     */
    private void changeBtn() {
        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(imgUrl)
                || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(addressId)
                || TextUtils.isEmpty(petTypeId)) {
            llPost.setEnabled(false);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
        } else {
            llPost.setEnabled(true);
            llPost.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FD4C61));
        }
    }

    /**
     * Wraps the single picked file in a list for the upload call; a loading dialog is shown while
     * it runs. On success the returned path becomes imgUrl and is shown in ivPic.
     */
    private void uploadFile(File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        CommonEngine.uploadFile(files, "2")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String path) {
                        imgUrl = path;
                        ImageLoadUtil.loadImage(getContext(), imgUrl, ivPic);
                        changeBtn();
                    }
                });
    }

    private void commit() {
        // Every key is put even when its value is still null, e.g. name and phone when the address
        // came from an edited bean without them.
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("features", "test");
        map.put("content", content);
        map.put("imgUrl", imgUrl);
        map.put("money", money);
        map.put("addressId", addressId);
        map.put("name", name);
        map.put("phone", phone);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detailAddress", detailAddress);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("petTypeId", petTypeId);
        Observable observable;
        // An edit reuses the same map plus the listing's id; without the id the request goes to
        // publish.
        if (bean != null) {
            map.put("id", bean.getId());
            observable = ServicesEngine.edit(map);
        } else {
            observable = ServicesEngine.publish(map);
        }
        observable.compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        // Event 15 tells other screens that a listing changed. The success screen
                        // gets the first share title, plus the id when editing. finish closes the
                        // form so Back does not return to it.
                        EventBus.getDefault().post(new MessageEvent(15));
                        Bundle bundle = new Bundle();
                        bundle.putString(PublishSuccessActivity.PUBLISH_TITLE, PublishSuccessActivity.SHARE_TITLE[0]);
                        if (bean != null) {
                            bundle.putString("id", bean.getId());
                        }
                        ActivityUtils.startActivity(bundle, PublishSuccessActivity.class);
                        finish();
                    }
                });
    }
}
