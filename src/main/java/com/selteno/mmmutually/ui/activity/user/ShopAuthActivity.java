/*
 * Collects a shop certification form: name, ID number, the province, city and area chosen in a
 * dialog, and a detail address. changeBtn reads the editors into fields and enables the commit
 * button only when all six values are non-empty; the text watcher and the dialog callback both
 * call it. commit sends those cached fields through UserEngine.submitCert. On success it posts a
 * MessageEvent, shows a toast and closes the screen.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.SelectProvinceDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述: 店铺认证
 */
public class ShopAuthActivity extends BaseActivity {

    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etIDCardNo)
    AppCompatEditText etIDCardNo;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etAddress)
    AppCompatEditText etAddress;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    /**
     * Trimmed values refreshed by changeBtn; commit sends these fields rather than reading the
     * editors again.
     */
    private String name;
    private String id;
    private String province;
    private String city;
    private String area;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_auth;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // One watcher serves all three editors, so any edit checks the whole form again.
        MyTextWatcher textWatcher = new MyTextWatcher();
        etName.addTextChangedListener(textWatcher);
        etIDCardNo.addTextChangedListener(textWatcher);
        etAddress.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.tvArea, R.id.btnCommit})
    public void onViewClicked(View view) {
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvArea:
                showProvinceDialog();
                break;
            case R.id.btnCommit:
                commit();
                break;
            default:
                break;
        }
    }

    private void showProvinceDialog() {
        // Level 3 returns province, city and area; the label joins them with no separator, so "A",
        // "B", "C" shows as "ABC".
        SelectProvinceDialog dialog = new SelectProvinceDialog(getContext(), 3, (province1, city1, area1) -> {
            province = province1;
            city = city1;
            area = area1;
            tvArea.setText(String.format("%s%s%s", province, city, area));
            // Choosing an area changes no editor text, so the button state is checked again here.
            changeBtn();
        });
        dialog.show();
    }

    private void changeBtn() {
        name = etName.getText().toString().trim();
        id = etIDCardNo.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        // Every value must be non-empty; because of trim, an editor holding only spaces keeps the
        // button disabled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(province)
                && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
            btnCommit.setBackgroundResource(R.drawable.shape_startfd4763_endff7e77);
            btnCommit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e9e9e9));
            btnCommit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
            // While disabled the button delivers no clicks, so commit only runs on a complete
            // form.
            btnCommit.setEnabled(false);
        }
    }

    private void commit() {
        Map<String, String> map = new HashMap<>();
        // idType and authType are always sent as the fixed value "2".
        map.put("idType", "2");
        map.put("realName", name);
        map.put("idNo", id);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detailAddress", address);
        map.put("authType", "2");
        UserEngine.submitCert(map)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object extra) {
                        // Subscribers elsewhere receive a MessageEvent carrying 6 before the
                        // screen closes.
                        EventBus.getDefault().post(new MessageEvent<>(6));
                        ToastUtils.showShort("提交成功");
                        finish();
                    }
                });
    }

    /**
     * Only afterTextChanged does any work; it runs the same check as the area dialog.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            changeBtn();
        }
    }
}
