/*
 * Search entry screen: it shows stored search history and server-supplied hot terms as tappable
 * chips, and opens SearchResultActivity with a chosen term plus the location it was given. History
 * is one JSON string list kept in SPUtils under "search_result", newest first. Typed searches and
 * hot-term taps go through saveSearchResult, which adds an unseen term at the front of both the
 * chip row and the stored list. History taps only navigate. Clearing empties both the chips and
 * the stored string.
 */
package com.selteno.mmmutually.ui.activity.home.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.utils.GsonUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 地图搜索
 */
public class MapSearchActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.flHistory)
    QMUIFloatLayout flHistory;
    @BindView(R.id.flHot)
    QMUIFloatLayout flHot;

    /**
     * Location read from the launching intent and forwarded unchanged to every search-result
     * launch; null when the caller sent none.
     */
    private LatLng latLng;

    /**
     * Replaced by the server list on success, so it can become null.
     */
    private List<String> hotSearch = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        latLng = getIntent().getParcelableExtra(SearchResultActivity.LOCATION);
        // History is filled synchronously first, while hot terms arrive later from the network
        // request.
        updateSearchResult();
        getHotSearch();
        etSearch.requestFocus();
    }

    @Override
    public void setListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = etSearch.getText().toString().trim();
                    // A blank query is not stored, but the result screen still opens with the
                    // empty string.
                    if (!TextUtils.isEmpty(search)) {
                        saveSearchResult(search);
                    }
                    goSearchResultAct(search);
                    QMUIKeyboardHelper.hideKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tvCancel, R.id.tvClearHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                QMUIKeyboardHelper.hideKeyboard(etSearch);
                finish();
                break;
            case R.id.tvClearHistory:
                flHistory.removeAllViews();
                // Stored as an empty string rather than removed; both updateSearchResult and
                // saveSearchResult treat an empty value as no history.
                SPUtils.getInstance().put("search_result", "");
                break;
        }
    }

    /**
     * Rebuilds the history row from storage, one chip per stored term, in stored (newest-first)
     * order.
     */
    private void updateSearchResult() {
        flHistory.removeAllViews();
        String searchResult = SPUtils.getInstance().getString("search_result");
        Log.i("tag", "searchResult:" + searchResult);
        // An empty value, as after clearing, leaves the row empty and skips JSON parsing.
        if (!TextUtils.isEmpty(searchResult)) {
            List<String> searchResultList = gson.fromJson(searchResult, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < searchResultList.size(); i++) {
                AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
                appCompatTextView.setText(searchResultList.get(i));
                appCompatTextView.setTextSize(14);
                appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_515151));
                appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tag_text_search));
                // A history tap only navigates, so that term's position in the stored list does
                // not change.
                appCompatTextView.setOnClickListener(view -> goSearchResultAct(appCompatTextView.getText().toString()));
                flHistory.addView(appCompatTextView);
            }
        }
    }

    /**
     * Example: stored ["coffee"] and search "tea" gives a "tea" chip at index 0 and stored
     * ["tea","coffee"]. With no stored history, a fresh list is used, giving ["tea"].
     */
    private void saveSearchResult(String search) {
        List<String> searchResultList = new ArrayList<>();
        String searchResult = SPUtils.getInstance().getString("search_result");
        // The check looks for the term as a whole quoted entry of the stored JSON text. A term
        // already present there is neither shown again nor moved to the front.
        if (!searchResult.contains(GsonUtils.toJson(search))) {
            AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
            appCompatTextView.setText(search);
            appCompatTextView.setTextSize(14);
            appCompatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_515151));
            appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tag_text_search));
            appCompatTextView.setOnClickListener(view -> goSearchResultAct(appCompatTextView.getText().toString()));
            // Shown first, as it is stored.
            flHistory.addView(appCompatTextView, 0);
            // Without this check, an empty stored string would be parsed instead of starting from
            // the empty list.
            if (!TextUtils.isEmpty(searchResult)) {
                searchResultList = gson.fromJson(searchResult, new TypeToken<List<String>>() {
                }.getType());
            }
            searchResultList.add(0, search);
            SPUtils.getInstance().put("search_result", GsonUtils.toJson(searchResultList));
        }
    }

    /**
     * The bundle keys are the ones SearchResultActivity.init reads back, so both classes must use
     * the same constants.
     */
    private void goSearchResultAct(String search) {
        QMUIKeyboardHelper.hideKeyboard(etSearch);
        Bundle bundle = new Bundle();
        bundle.putString(SearchResultActivity.SEARCH, search);
        bundle.putParcelable(SearchResultActivity.LOCATION, latLng);
        ActivityUtils.startActivity(bundle, SearchResultActivity.class);
    }

    private void getHotSearch() {
        // The request is composed with the base class's bindToLifecycle before subscribing, and
        // chips are added only in success.
        CommonEngine.getHotSearch().compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<String>>() {
            @Override
            public void success(List<String> data) {
                hotSearch = data;
                // A null or empty list leaves the hot row untouched.
                if (hotSearch == null || hotSearch.isEmpty()) {
                    return;
                }
                for (int i = 0; i < hotSearch.size(); i++) {
                    AppCompatTextView appCompatTextView = new AppCompatTextView(MapSearchActivity.this.getContext());
                    appCompatTextView.setText(hotSearch.get(i));
                    appCompatTextView.setTextSize(14);
                    // The first hot term gets a different text color from the rest.
                    appCompatTextView.setTextColor(ContextCompat.getColor(MapSearchActivity.this.getContext(), i == 0 ? R.color.color_FD4C61 : R.color.color_515151));
                    appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(MapSearchActivity.this.getContext(), R.drawable.tag_text_search));
                    // Unlike history chips, a hot-term tap also saves the term, so it enters
                    // history at the front if not already there.
                    appCompatTextView.setOnClickListener(view -> {
                        saveSearchResult(appCompatTextView.getText().toString());
                        goSearchResultAct(appCompatTextView.getText().toString());
                    });
                    flHot.addView(appCompatTextView);
                }
            }
        });
    }
}
