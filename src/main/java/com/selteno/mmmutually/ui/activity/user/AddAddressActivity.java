/*
 * Location fields are filled either from the edited address or from the place the picker returns,
 * and the latest source wins. Saving checks the inputs in order, builds one request map, and on
 * success tells other screens to reload and closes; on failure the form stays for another try.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑收货地址. With the Parcelable extra "address" the screen edits that address, otherwise it
 * adds a new one. The position comes from SelectAddressActivity; the saved detailAddress is the
 * picked place followed by the typed detail (house number etc.).
 */
public class AddAddressActivity extends BaseActivity {

    /**
     * Request code that marks the picker's answer in the result callback.
     */
    private static final int SELECT_ADDRESS = 101;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etAddressDetail)
    AppCompatEditText etAddressDetail;
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.rgSex)
    RadioGroup rgSex;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.rgTag)
    RadioGroup rgTag;

    /**
     * Null in add mode; when set, its id and defaultFlag go into the save request.
     */
    private AddressBean addressBean;
    /**
     * Kept outside the views, since the visible text shows only the place name; empty lat or lon
     * blocks saving.
     */
    private String province, city, area, lat, lon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TitleLayout titleLayout = findViewById(R.id.titleLayout);
        addressBean = getIntent().getParcelableExtra("address");
        if (addressBean == null) {
            titleLayout.setTitle("新增收货地址");
        } else {
            // Edit mode fills every field from the passed address before the result callback is
            // registered.
            titleLayout.setTitle("编辑收货地址");
            initAddressData(addressBean);
        }

        // Only SELECT_ADDRESS is handled; a new pick replaces all five location values and the
        // shown place, even in edit mode.
        getActivityResult((requestCode, data) -> {
            if (requestCode == SELECT_ADDRESS) {
                PoiItem poiItem = data.getParcelableExtra("address");
                province = poiItem.getProvinceName();
                city = poiItem.getCityName();
                area = poiItem.getAdName();
                // Coordinates become Strings with String.valueOf, the same type AddressBean
                // returns for lat and lon.
                lat = String.valueOf(poiItem.getLatLonPoint().getLatitude());
                lon = String.valueOf(poiItem.getLatLonPoint().getLongitude());
                tvAddress.setText(poiItem.getTitle());
            }
        });
    }

    private void initAddressData(AddressBean bean) {
        province = bean.getProvince();
        city = bean.getCity();
        area = bean.getArea();
        lat = bean.getLat();
        lon = bean.getLon();
        // The whole stored detailAddress goes into the place line while the detail box starts
        // empty, so an unchanged save sends the same string back.
        tvAddress.setText(bean.getDetailAddress());
        etName.setText(bean.getName());
        etPhone.setText(bean.getPhone());
        // "1" checks the boy button and "2" the girl button; any other value leaves neither
        // checked.
        if (TextUtils.equals(bean.getSex(), "1")) {
            rgSex.check(R.id.rbBoy);
        } else if (TextUtils.equals(bean.getSex(), "2")) {
            rgSex.check(R.id.rbGirl);
        }
        // The tag is stored as the label text of its button.
        for (int i = 0; i < rgTag.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgTag.getChildAt(i);
            // Tags match by exact label text; a tag matching no label leaves the group unchecked.
            if (TextUtils.equals(radioButton.getText(), bean.getTag())) {
                rgTag.check(radioButton.getId());
            }
        }
    }

    @OnClick({R.id.llAddress, R.id.btnSave})
    public void onViewClicked(View view) {
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llAddress:
                // The answer arrives in the callback registered in init.
                ActivityUtils.startActivityForResult(this, SelectAddressActivity.class, SELECT_ADDRESS);
                break;
            case R.id.btnSave:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        String address = tvAddress.getText().toString().trim();
        String detail = etAddressDetail.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Validation stops at the first missing value, so only one toast shows: place with
        // coordinates, then contact, then phone.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请填写手机号");
            return;
        }
        // Sex and tag stay null when nothing is checked.
        String sex = null;
        if (rgSex.getCheckedRadioButtonId() == R.id.rbBoy) {
            sex = "1";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rbGirl) {
            sex = "2";
        }
        String tag = null;
        // -1 is RadioGroup's value for no selection.
        if (rgTag.getCheckedRadioButtonId() != -1) {
            // The checked id is looked up in the whole activity, which finds the button inside
            // rgTag.
            RadioButton radioButton = findViewById(rgTag.getCheckedRadioButtonId());
            tag = radioButton.getText().toString();
        }

        // Null values are dropped by UserEngine.saveAddress before sending.
        Map<String, String> map = new HashMap<>();
        // Add mode sends neither key.
        if (addressBean != null) {
            map.put("id", addressBean.getId());
            map.put("defaultFlag", addressBean.getDefaultFlag());
        }
        map.put("name", name);
        map.put("phone", phone);
        map.put("sex", sex);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        // Joined with no separator: place "A" and detail "B" are sent as "AB".
        map.put("detailAddress", address + detail);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("tag", tag);
        UserEngine.saveAddress(map).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("保存成功");
                        // Address lists (UserAddressActivity, order and publish screens) reload on 4.
                        EventBus.getDefault().post(new MessageEvent<>(4));
                        // Closes only on success.
                        finish();
                    }
                });
    }
}
