/*
 * Lets the user search points of interest by keyword within a city and returns the tapped one to
 * the caller as the "address" extra with RESULT_OK. The location callback supplies the starting
 * city and the origin for row distances, and the province dialog can replace the city. Each edit
 * of the keyword starts a new asynchronous search for page 1 with up to 20 results, and
 * onPoiSearched fills the list. The shared searchContent field highlights matches in each row and
 * decides whether arriving results are still shown.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.utils.KeyWordUtil;
import com.selteno.mmmutually.utils.LocationUtil;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.dialog.SelectProvinceDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * @描述: 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etKeyWord)
    AppCompatEditText etKeyWord;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    /**
     * Stays null until the location callback runs, so rows created before then show no distance.
     */
    private LatLng latLng;
    /**
     * City that every query is limited to; it is set by the location callback or the province
     * dialog and is null until one of them runs.
     */
    private String selectCity;
    /**
     * Replaced by each new search; earlier search objects keep this activity as their listener.
     */
    private PoiSearch poiSearch;
    /**
     * Trimmed keyword shared by the row highlighting and the check in onPoiSearched.
     */
    private String searchContent;

    private BaseQuickAdapter<PoiItem, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRv();
    }

    private void initRv() {
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are bound from PoiItem results; each row shows the highlighted title, the full
        // address, the distance, and returns the item when tapped.
        adapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_select_address) {
            @Override
            protected void convert(final BaseViewHolder helper, PoiItem item) {
                String title = item.getTitle();
                // The title is passed to KeyWordUtil.matcherSearchTitle together with the current
                // keyword and the colour for matches.
                helper.setText(R.id.tvSuggest, KeyWordUtil.matcherSearchTitle(Color.parseColor("#fffb525d"), title, searchContent));
                // The province, city, district and snippet are joined with no separators.
                helper.setText(R.id.tvAddress, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                // Straight-line distance in metres from latLng, passed to formatDistance as text;
                // none is shown before a location has arrived.
                helper.setText(R.id.tvDistance, MutuallyUtils.formatDistance(latLng == null ? "" : AMapUtils.calculateLineDistance(latLng, new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())) + ""));
                // A tap ends the screen with the chosen PoiItem under the "address" key, so the
                // caller reads it in its result callback.
                helper.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("address", item);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            }
        };
        rvAddress.setAdapter(adapter);
    }

    @OnClick({R.id.tvCancel, R.id.tvCity})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are ignored.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancel:
                // Clearing the text also fires afterTextChanged, which empties searchContent, so
                // late search results are dropped in onPoiSearched.
                etKeyWord.setText("");
                adapter.setNewData(null);
                break;
            case R.id.tvCity:
                showProvinceDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        setLocationListener(new LocationUtil.LocationListener() {
            @Override
            public void location(AMapLocation aMapLocation) {
                // The latest fix replaces the origin and the city, so later rows and searches use
                // it.
                latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                selectCity = aMapLocation.getCity();
                tvCity.setText(selectCity);
            }

            @Override
            public void fail() {
                // On failure latLng and selectCity stay as they were, and the user can pick a city
                // through tvCity.
                ToastUtils.showShort("定位失败,可手动选择城市");
            }
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The editor is read again rather than using s, and it is trimmed, so text made
                // only of spaces counts as empty and clears the list.
                searchContent = etKeyWord.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    adapter.setNewData(null);
                    return;
                }
                // Keyword, empty category, current city; for example, typing in city X searches X
                // for the first 20 matches.
                PoiSearch.Query query = new PoiSearch.Query(searchContent, "", selectCity);
                query.setPageSize(20);
                query.setPageNum(1);
                // A new search object is created for each keystroke and nothing cancels earlier
                // ones, so results can arrive in any order.
                poiSearch = new PoiSearch(getContext(), query);
                poiSearch.setOnPoiSearchListener(SelectAddressActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });
    }

    private void showProvinceDialog() {
        // Level 2 asks for province and city; only the city from the callback is used here.
        SelectProvinceDialog dialog = new SelectProvinceDialog(getContext(), 2, (province, city, area) -> {
            selectCity = city;
            tvCity.setText(selectCity);
            // Results from the old city are cleared at once, even when no new search follows.
            adapter.setNewData(null);
            if (!TextUtils.isEmpty(searchContent)) {
                PoiSearch.Query query = new PoiSearch.Query(searchContent, "", selectCity);
                query.setPageSize(20);
                query.setPageNum(1);
                poiSearch = new PoiSearch(getContext(), query);
                poiSearch.setOnPoiSearchListener(this);
                // The new search starts 200 ms after the city is chosen.
                new Handler().postDelayed(() -> poiSearch.searchPOIAsyn(), 200);
            }
        });
        dialog.show();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results that arrive after the keyword was cleared are thrown away.
        if (TextUtils.isEmpty(searchContent)) {
            adapter.setNewData(null);
            return;
        }
        // Only result code 1000 fills the list; any other code leaves the current list as it is.
        if (i == 1000) {
            ArrayList<PoiItem> datas = new ArrayList<>();
            for (PoiItem poiItem : poiResult.getPois()) {
                // Items without coordinates are skipped because convert reads getLatLonPoint to
                // compute the distance.
                if (poiItem.getLatLonPoint() != null) {
                    datas.add(poiItem);
                }
            }
            Logger.d(datas);
            adapter.setNewData(datas);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

}
