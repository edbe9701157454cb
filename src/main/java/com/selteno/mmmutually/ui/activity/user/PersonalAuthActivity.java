/*
 * Collects a real name, ID number, a province, city and area choice, and a street address, and
 * submits them as a personal certification. Text changes and region picks both call changeBtn,
 * which copies the trimmed inputs into fields and enables the commit button only when all six are
 * non-empty. commit sends those same fields, so it relies on changeBtn having run after the last
 * edit. A successful submit posts a MessageEvent with code 6 over EventBus and closes the screen.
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

public class PersonalAuthActivity extends BaseActivity {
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
     * Last values stored by changeBtn and the region dialog, read by commit; province, city and
     * area are set only by the region dialog.
     */
    private String name;
    private String id;
    private String province;
    private String city;
    private String area;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_auth;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // One watcher serves all three edit texts, since any change re-checks every field anyway.
        MyTextWatcher watcher = new MyTextWatcher();
        etName.addTextChangedListener(watcher);
        etIDCardNo.addTextChangedListener(watcher);
        etAddress.addTextChangedListener(watcher);
    }

    @OnClick({R.id.tvArea, R.id.btnCommit})
    public void onViewClicked(View view) {
        // Quick repeat taps are dropped so neither the dialog nor the submit request starts twice.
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
        }
    }

    /**
     * 显示选择省市区弹窗
     */
    private void showProvinceDialog() {
        SelectProvinceDialog provinceDialog = new SelectProvinceDialog(getContext(), 3, (province, city, area) -> {
            // The region parts are stored for changeBtn and commit, and the button is re-checked,
            // since the region may be picked last.
            this.province = province;
            this.city = city;
            this.area = area;
            // The three region parts are joined with no separator for display only; commit sends
            // them as separate values.
            tvArea.setText(String.format("%s%s%s", province, city, area));
            changeBtn();
        });
        provinceDialog.show();
    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtn();
        }
    }

    private void changeBtn() {
        name = etName.getText().toString().trim();
        id = etIDCardNo.getText().toString().trim();
        address = etAddress.getText().toString().trim();

        // Any empty value disables the button and shows grey colours; e.g. a name of only spaces
        // trims to empty and keeps it disabled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)
                || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(area)
                || TextUtils.isEmpty(address)) {
            btnCommit.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e9e9e9));
            btnCommit.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BBBBBB));
            btnCommit.setEnabled(false);
        } else {
            btnCommit.setBackgroundResource(R.drawable.shape_startfd4763_endff7e77);
            btnCommit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            btnCommit.setEnabled(true);
        }
    }

    /**
     * 提交个人认证
     */
    private void commit() {
        // idType and authType are always "1" here; the other keys carry the values changeBtn and
        // the region dialog last stored.
        Map<String, String> map = new HashMap<>();
        map.put("idType", "1");
        map.put("realName", name);
        map.put("idNo", id);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("detailAddress", address);
        map.put("authType", "1");
        UserEngine.submitCert(map)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {

                    @Override
                    public void success(Object o) {
                        // Code 6 goes out on the default EventBus so subscribers can react to the
                        // submission before this screen finishes.
                        EventBus.getDefault().post(new MessageEvent<>(6));
                        ToastUtils.showShort("提交成功");
                        finish();
                    }
                });
    }
}
