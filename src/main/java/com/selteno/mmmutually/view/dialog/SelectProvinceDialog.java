/*
 * Lets the user drill down through a province, city and area hierarchy in one list and reports the
 * chosen names. The tree comes from a JSON string cached in SPUtils under "city_list", or from
 * CommonEngine.getAllAddress when that cache is empty. A single adapter serves every level: step
 * tracks which level the list shows, and a row click records the name, swaps in that item's child
 * list and advances step. The province and city tabs jump back and clear the later choices. A
 * maxStep of 2 or less ends at the city. Results go to whichever of the two listener types the
 * constructor received.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.ProvinceBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.listener.CityListener;
import com.selteno.mmmutually.listener.ProvinceCityAreaListener;
import com.selteno.mmmutually.utils.GsonUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceDialog extends Dialog {
    private BaseQuickAdapter<ProvinceBean, BaseViewHolder> adapter;
    private RecyclerView rvList;
    private List<ProvinceBean> beanList = new ArrayList<>();
    private CityListener listener;
    private ProvinceCityAreaListener provinceCityAreaListener;
    private RadioButton tvProvince, tvCity, tvArea;
    /**
     * Level the list currently shows: 1 province, 2 city, 3 area. The row click handler reads it
     * before incrementing it.
     */
    private int step = 1;
    /**
     * Cities of the last tapped province, kept so the city tab can show them again after the user
     * has moved on to areas.
     */
    private List<ProvinceBean> cityList = new ArrayList<>();
    private String province;
    private String city;
    private String area;
    private RadioGroup rgGroup;
    /**
     * Depth at which selection finishes: 2 or less ends at the city, and anything larger continues
     * to the area level.
     */
    private int maxStep;

    /**
     * For callers that want one joined string; the other constructor reports the three parts
     * separately. Each constructor leaves the other listener null.
     */
    public SelectProvinceDialog(@NonNull Context context, int maxStep, CityListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.maxStep = maxStep;
        this.listener = listener;
    }

    public SelectProvinceDialog(@NonNull Context context, int maxStep, ProvinceCityAreaListener provinceCityAreaListener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.maxStep = maxStep;
        this.provinceCityAreaListener = provinceCityAreaListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_province);
        if (getWindow() != null) {
            // Half the screen height, anchored to the bottom.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        String json = SPUtils.getInstance("mm_mutually_city_sp").getString("city_list");
        if (!TextUtils.isEmpty(json)) {
            // A TypeToken is needed because a plain List class loses its ProvinceBean element type
            // at runtime.
            beanList = GsonUtils.fromJson(json, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } else {
            // Without a cache, the list stays empty until this network call succeeds.
            getAddressList();
        }
        ImageView ivClose = findViewById(R.id.ivClose);
        rgGroup = findViewById(R.id.rgGroup);
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        tvProvince = findViewById(R.id.tvProvince);
        tvCity = findViewById(R.id.tvCity);
        tvArea = findViewById(R.id.tvArea);
        // Province tab returns to level 1: hides the later tabs, restores the full province list
        // and clears all three chosen names.
        tvProvince.setOnClickListener(v -> {
            step = 1;
            tvCity.setVisibility(View.GONE);
            tvArea.setVisibility(View.GONE);
            adapter.setNewData(beanList);
            province = "";
            area = "";
            city = "";
            tvProvince.setText("请选择");
            rgGroup.check(R.id.tvProvince);
        });
        // City tab returns to level 2 using the cities saved from the last province tap, clearing
        // city and area but keeping the province.
        tvCity.setOnClickListener(v -> {
            step = 2;
            tvArea.setVisibility(View.GONE);
            adapter.setNewData(cityList);
            area = "";
            city = "";
            tvCity.setText("请选择");
            rgGroup.check(R.id.tvCity);
        });
        rvList = findViewById(R.id.rvList);
        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);
        QMUIViewHelper.expendTouchArea(ivClose, 20);
        ivClose.setOnClickListener(v -> dismiss());
        initRv();
    }

    private void getAddressList() {
        CommonEngine.getAllAddress().subscribe(new NetResponseObserver<List<ProvinceBean>>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(List<ProvinceBean> provinceBeans) {
                // A null result leaves the list as it was; a non-null one replaces both the field
                // and the adapter's data.
                if (provinceBeans != null) {
                    SelectProvinceDialog.this.beanList = provinceBeans;
                    SelectProvinceDialog.this.adapter.setNewData(SelectProvinceDialog.this.beanList);
                }
            }
        });
    }

    private void initRv() {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts from beanList as it is at this point: the parsed cache or the empty
        // list set at the field.
        adapter = new BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_dialog_select_province, beanList) {
            @Override
            protected void convert(BaseViewHolder helper, ProvinceBean item) {
                helper.setText(R.id.tvName, item.getName());
                // Trace with maxStep 3: a tap at step 1 stores the province, shows its cities and
                // step becomes 2. A second tap stores the city, shows its areas and step becomes
                // 3. A third tap stores the area, reports it and returns without incrementing.
                helper.itemView.setOnClickListener(v -> {
                    if (step == 1) {
                        province = item.getName();
                        tvProvince.setText(province);
                        tvCity.setVisibility(View.VISIBLE);
                        rgGroup.check(R.id.tvCity);
                        cityList = item.getCityList();
                        // A null or empty city list keeps the current rows showing, though step
                        // still advances below.
                        if (cityList != null && !cityList.isEmpty()) {
                            adapter.setNewData(cityList);
                        }
                    }
                    if (step == 2) {
                        city = item.getName();
                        tvCity.setText(city);
                        // At maxStep 2 or less the city tap ends selection. The string listener
                        // gets province and city joined with no separator, so names A and B give
                        // "AB". The other listener gets a null area.
                        if (maxStep <= 2) {
                            if (listener != null) {
                                listener.getCity(province + city);
                                dismiss();
                            }
                            if (provinceCityAreaListener != null) {
                                provinceCityAreaListener.getProvinceCityArea(province, city, null);
                                dismiss();
                            }
                            // Returning here skips step++, so step stays at 2 as the dialog
                            // closes.
                            return;
                        }
                        tvArea.setVisibility(View.VISIBLE);
                        rgGroup.check(R.id.tvArea);
                        List<ProvinceBean> list = item.getAreaList();
                        if (list != null && !list.isEmpty()) {
                            adapter.setNewData(list);
                        }
                    }
                    if (step == 3) {
                        area = item.getName();
                        tvArea.setText(area);
                        if (listener != null) {
                            // Names are joined province first, with no separator.
                            listener.getCity(province + city + area);
                            dismiss();
                        }
                        if (provinceCityAreaListener != null) {
                            provinceCityAreaListener.getProvinceCityArea(province, city, area);
                            dismiss();
                        }
                        // Returns before step++, so step never goes past 3.
                        return;
                    }
                    // Reached only after a non-final tap at level 1 or 2, moving the next click to
                    // the next level.
                    step++;
                });
            }
        };
        rvList.setAdapter(adapter);
    }
}
