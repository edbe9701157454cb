/*
 * Shows a map of nearby results for the selected pet type and lists the same results in a bottom
 * sheet. The pet types load from the server first. Only then is location permission requested and
 * a fix taken, or the last stored position reused, and that position drives search(), which
 * fetches page one, redraws the markers and fills the list. Tapping a marker highlights it, plans
 * a walking route to it and reloads the list with sort code "0", which raises a hidden sheet to
 * collapsed. The position, petTypeId and searchType are shared state read by both queries.
 */
package com.selteno.mmmutually.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.adapter.MapCommonAdapter;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.NeedsEngine;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.ui.activity.home.search.MapSearchActivity;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.CircleImageView;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.overlay.WalkRouteOverlay;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own location listener, marker click listener and route search listener; the
 * listeners are registered on the client, map and RouteSearch in initMapView.
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {


    @BindView(R.id.tabTitle)
    TabLayout tabTitle;
    @BindView(R.id.tabSecondTitle)
    TabLayout tabSecondTitle;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.rvHomeList)
    RecyclerView rvHomeList;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.llArrowUp)
    LinearLayoutCompat llArrowUp;
    @BindView(R.id.ivHideArrowUp)
    ImageView ivHideArrowUp;
    @BindView(R.id.llHideArrowUp)
    LinearLayoutCompat llHideArrowUp;
    @BindView(R.id.ivArrowDown)
    ImageView ivArrowDown;

    /**
     * Titles of the top tabs, either the three defaults or a JSON list stored under "home_tag";
     * the first entry sets the initial searchType.
     */
    private List<String> firstTitle = new ArrayList<>();
    // Counts the searches that drew markers (see addPersonMarker).
    private int markerSearches;
    /**
     * Obtained once from the map view; null-checked so a second call of initMapView keeps the same
     * map.
     */
    private AMap aMap;
    /**
     * Id taken from the tag of the selected pet tab; it stays null until the pet types have
     * loaded, and it is sent as-is in both queries.
     */
    private String petTypeId;
    private int searchType = 1;//1服务，2需求，3商家
    /**
     * Backs the list in the bottom sheet; rvHeadView, which holds the sort buttons, sits above the
     * records as its header.
     */
    private MapCommonAdapter adpService;
    /**
     * Every result marker drawn by addShopMarker or addPersonMarker, kept so that the next
     * successful search can remove them from the map.
     */
    private List<Marker> markers = new ArrayList<>();
    private RadioGroup rgListTag;
    /**
     * Drives the NestedScrollView sheet; it starts hidden, tab changes and some events hide it
     * again, and only sortList or the arrows bring it back.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private View rvHeadView;
    /**
     * Measured height of the sort header, used in onSlide to grow the header with the slide
     * offset; it is 0 until the posted measurement runs.
     */
    private int headViewHeight;
    /**
     * Highlight marker stacked above the tapped marker; it carries no object, so tapping it adds
     * no new highlight.
     */
    private Marker clickMarker;
    private RouteSearch routeSearch;
    /**
     * Route currently drawn for the last tapped marker; search() and each new route remove it
     * before another is shown.
     */
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters: the map and its location client must exist before initTab, because the
     * pet-type callback it starts calls locationClient.startLocation().
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViewStub(viewStub);
        initMapView(savedInstanceState);
        initRv();
        initTab();
        // Keeps the arrow row drawn above its siblings so the map and the sheet cannot cover it.
        llArrowUp.bringToFront();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * The up arrow expands the sheet, the down arrow and the hidden up arrow collapse it;
     * onStateChanged then sets which arrows show.
     */
    @OnClick({R.id.llSearch, R.id.ivArrowDown, R.id.ivArrowUp, R.id.ivHideArrowUp})
    public void onViewClicked(View view) {
        // Drops a tap that comes too soon after the previous one, so a double tap does not start
        // two searches or two state changes.
        if (ViewClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivArrowUp:
                llArrowUp.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.ivArrowDown:
                ivArrowDown.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.ivHideArrowUp:
                llArrowUp.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.llSearch:
                Bundle bundle = new Bundle();
                // Passes the current position, which is 0,0 if no fix and no stored position have
                // arrived yet.
                bundle.putParcelable("location", new LatLng(latitude, longitude));
                ActivityUtils.startActivity(bundle, MapSearchActivity.class);
                break;
        }
    }

    private void initRv() {
        initHeadViewAndBehavior();
        adpService = new MapCommonAdapter();
        adpService.addHeaderView(rvHeadView);
        // The list sits inside the NestedScrollView that forms the sheet, so its own nested
        // scrolling is off and the outer view scrolls.
        rvHomeList.setNestedScrollingEnabled(false);
        rvHomeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHomeList.setAdapter(adpService);
    }

    /**
     * Builds the sort header and wires the sheet behaviour; it must run before the header is given
     * to the adapter in initRv.
     */
    private void initHeadViewAndBehavior() {
        rvHeadView = View.inflate(getContext(), R.layout.view_home_service_title, null);
        // A freshly inflated view has no size yet, so the height is read in a posted task and the
        // header is then hidden until the sheet slides up.
        rvHeadView.post(() -> {
            headViewHeight = rvHeadView.getHeight();
            rvHeadView.setVisibility(View.GONE);
        });

        rgListTag = rvHeadView.findViewById(R.id.rgListTag);
        RadioButton rbComprehensive = rvHeadView.findViewById(R.id.rbComprehensive);
        RadioButton rbNewest = rvHeadView.findViewById(R.id.rbNewest);
        RadioButton rbNearby = rvHeadView.findViewById(R.id.rbNearby);

        // Each button reloads the list with its own sort code and bolds only its own label; the
        // codes are passed to the server unchanged.
        rgListTag.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbComprehensive:
                    //综合
                    sortList("0");
                    rbComprehensive.setTypeface(Typeface.DEFAULT_BOLD);
                    rbNewest.setTypeface(Typeface.DEFAULT);
                    rbNearby.setTypeface(Typeface.DEFAULT);
                    break;
                case R.id.rbNewest:
                    //最新
                    sortList("6");
                    rbComprehensive.setTypeface(Typeface.DEFAULT);
                    rbNewest.setTypeface(Typeface.DEFAULT_BOLD);
                    rbNearby.setTypeface(Typeface.DEFAULT);
                    break;
                case R.id.rbNearby:
                    //最近
                    sortList("1");
                    rbComprehensive.setTypeface(Typeface.DEFAULT);
                    rbNewest.setTypeface(Typeface.DEFAULT);
                    rbNearby.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
            }
        });

        // Tallest the sheet may be: the screen less the status bar and 100dp. For example 2000px
        // less a 60px bar less 300px (100dp at density 3) gives 1640px.
        final int maxHeight = ScreenUtils.getScreenHeight() - QMUIStatusBarHelper.getStatusbarHeight(getContext()) - SizeUtils.dp2px(100);
        // Places the down arrow 32dp by 25dp, centred, 38.5dp from the top, inside the
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(25));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = SizeUtils.dp2px(38.5f);
        ivArrowDown.setLayoutParams(params);

        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                // Runs on every state change and caps the sheet at maxHeight, so a long list
                // cannot push it under the status bar.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (view.getHeight() > maxHeight) {
                    layoutParams.height = maxHeight;
                    view.setLayoutParams(layoutParams);
                }
                // Settling and hidden leave both arrows as they were.
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    ivArrowDown.setVisibility(View.VISIBLE);
                    llArrowUp.setVisibility(View.GONE);
                } else {
                    if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                        llArrowUp.setVisibility(View.VISIBLE);
                        ivArrowDown.setVisibility(View.GONE);
                    }
                    if (i == BottomSheetBehavior.STATE_DRAGGING) {
                        llArrowUp.setVisibility(View.GONE);
                        ivArrowDown.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // Above collapsed the offset runs from 0 to 1 over the sheet height, and below it
                // from 0 to -1 over the peek height. A 1200px sheet at offset 0.5 gives
                // translationY 600, while offset -0.5 with a 200px peek gives -100.
                float height = v > 0 ? view.getHeight() : bottomSheetBehavior.getPeekHeight();
                float translationY = height * v;
                // Between collapsed and hidden, the background dim is removed and the tabs and map
                // return to their resting place.
                if (translationY < 0) {
                    viewBg.setVisibility(View.GONE);
                    llTab.setTranslationY(0);
                    mapView.setTranslationY(0);
                } else if (translationY <= maxHeight) {
                    viewBg.setVisibility(View.VISIBLE);
                    viewBg.setAlpha(v);
                    llTab.setTranslationY(-translationY);
                    mapView.setTranslationY(-translationY);
                }
                // The header grows with the offset, so at 0.5 it gets half its measured height and
                // half opacity.
                if (translationY > 0) {
                    height = headViewHeight * v;
                    rvHeadView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) height));
                    rvHeadView.setVisibility(View.VISIBLE);
                    rvHeadView.setAlpha(v);
                }
            }
        });

        // Starts hidden so that no empty sheet shows before any results have loaded.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void initTab() {
        initFirstTab();
        initSecondTab();
        // The listener is attached after initFirstTab, so the tabs added during the first build do
        // not start a search.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Hides the sheet before searching because the sheet is shown again only through
                // sortList, not through search.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                String title = tab.getText().toString();
                changeAdp(title);
                // The selected tab shows its title in a larger custom TextView; onTabUnselected
                // removes it so the tab goes back to the default look.
                TextView textView = new TextView(getContext());
                textView.setText(title);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3F3C4D));
                textView.setTextSize(20);
                tab.setCustomView(textView);
                search();
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Rebuilds the top tabs from storage and sets searchType from the first title. The list must
     * hold at least one title, since get(0) reads it.
     */
    private void initFirstTab() {
        tabTitle.removeAllTabs();
        SPUtils spUtils = SPUtils.getInstance("mm_mutually_sp");
        String homeTagStr = spUtils.getString("home_tag");
        if (TextUtils.isEmpty(homeTagStr)) {
            // A rebuild starts from an empty list, so the defaults are not added twice.
            firstTitle.clear();
            firstTitle.add("服务");
            firstTitle.add("需求");
            firstTitle.add("商家");
        } else {
            // Replaces the list with the stored JSON; a title that changeAdp does not match leaves
            // searchType at its previous value.
            firstTitle = GsonUtils.fromJson(homeTagStr, new TypeToken<List<String>>() {
            }.getType());
        }
        for (String title : firstTitle) {
            tabTitle.addTab(tabTitle.newTab().setText(title));
        }
        changeAdp(firstTitle.get(0));
    }

    /**
     * Loads the pet types, builds the second tab row and only then starts locating, so petTypeId
     * is set before the first search is sent.
     */
    private void initSecondTab() {
        CommonEngine.getPetTypes().compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<PetsBean>>() {
            @Override
            public void success(List<PetsBean> result) {
                // A null or empty result returns here, before the location request, so no search
                // is started from this path.
                if (result == null || result.isEmpty()) return;
                // Caches the pet types as JSON in the default preferences.
                SPUtils.getInstance().put("pets", GsonUtils.toJson(result));
                for (PetsBean petsBean : result) {
                    tabSecondTitle.addTab(tabSecondTitle.newTab().setTag(petsBean.getId()).setText(petsBean.getName()));
                }
                // Defaults to the first pet type, the tab that the first addTab selects without
                // firing this listener, since the listener is attached after the loop.
                petTypeId = result.get(0).getId();

                tabSecondTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(@NonNull TabLayout.Tab tab) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        petTypeId = tab.getTag().toString();
                        search();
                    }

                    @Override
                    public void onTabUnselected(@NonNull TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(@NonNull TabLayout.Tab tab) {

                    }
                });

                // On permission the client takes a fix and onLocationChanged searches; on refusal
                // the last stored position is used instead, if there is one.
                new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                    if (granted) {
                        locationClient.startLocation();
                    } else {
                        ToastUtils.showShort("请给予定位权限");
                        locationError();
                    }
                });
            }
        });
    }

    /**
     * Maps a top tab title to searchType, which picks the endpoint in search and sortList; an
     * unknown title leaves the current value in place.
     */
    private void changeAdp(String title) {
        switch (title) {
            case "商家":
                searchType = 3;
                break;
            case "服务":
                searchType = 1;
                break;
            case "需求":
                searchType = 2;
                break;
        }
    }


    /**
     * Current search centre: 0 until a fix arrives or locationError loads the stored one.
     */
    private double latitude, longitude;
    private AMapLocationClient locationClient;

    /**
     * Forwards the saved state to the map view first, as the map requires before use, then sets up
     * the map, route search, location dot and location client; the client does not start until
     * permission is granted.
     */
    private void initMapView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);
        aMap.setOnMarkerClickListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // A negative bottom margin for the map logo.
        uiSettings.setLogoBottomMargin(-200);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location dot is only shown and does not move the camera; the camera is moved by
        // onLocationChanged and locationError.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_home_location));// 自定义定位小蓝点的图标
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getContext(), R.color.transparent));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Records with an empty lat or lon get no marker but stay in the list. Service type "2" gets
     * the shop marker, drawn at once; any other type waits for its avatar.
     */
    private void addMarker(HomeCommonBean item) {
        if (TextUtils.isEmpty(item.getLat()) || TextUtils.isEmpty(item.getLon())) return;
        if (TextUtils.equals(item.getServiceType(), "2")) {
            addShopMarker(item);
        } else {
            addPersonMarker(item);
        }
    }

    /**
     * Draws the marker layout with title and avatar into a bitmap icon; the view is never
     * attached, it only serves as the icon source.
     */
    private void addPersonMarker(HomeCommonBean item) {
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_map_marker, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        CircleImageView ivPic = view.findViewById(R.id.ivPic);
        tvTitle.setText(item.getTitle());
        // The marker is only added once the avatar bitmap arrives. A failed load adds no marker,
        // and markers can be added in a different order than the records. An avatar that arrives
        // after a newer search has drawn its markers adds none.
        final int search = markerSearches;
        Glide.with(getContext()).asBitmap().load(item.getAvatarUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (search != markerSearches) return;
                ivPic.setImageBitmap(resource);

                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
                // The anchor is near the left edge at the bottom, so the point sits under the pin
                // tip of the layout; every marker in this class uses the same anchor, so the
                // highlight overlays the marker exactly.
                options.anchor(0.1f, 1f);
                options.icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = aMap.addMarker(options);
                marker.setObject(item);
                markers.add(marker);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Shop markers have no avatar, so they are drawn at once and the whole set of shops shows in
     * the order of the records.
     */
    private void addShopMarker(HomeCommonBean item) {
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_map_shop_marker, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(item.getTitle());

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
        options.anchor(0.1f, 1f);
        options.icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(options);
        marker.setObject(item);
        markers.add(marker);
    }

    /**
     * Draws the highlighted version of a person marker once its avatar loads; unlike
     * addPersonMarker it checks no search counter, so a late avatar can still place it.
     */
    private void addMarkerClick(HomeCommonBean item) {
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_map_marker_click, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        CircleImageView ivPic = view.findViewById(R.id.ivPic);
        tvTitle.setText(item.getTitle());
        Glide.with(getContext()).asBitmap().load(item.getAvatarUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivPic.setImageBitmap(resource);

                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
                options.anchor(0.1f, 1f);
                options.icon(BitmapDescriptorFactory.fromView(view));
                // Kept in clickMarker so the next tap, a successful search or onDestroyView can
                // remove it; setToTop keeps it above the normal marker at the same point.
                clickMarker = aMap.addMarker(options);
                clickMarker.setToTop();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    private void addShopMarkerClick(HomeCommonBean item) {
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_map_shop_marker_click, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(item.getTitle());

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLon())));
        options.anchor(0.1f, 1f);
        options.icon(BitmapDescriptorFactory.fromView(view));
        clickMarker = aMap.addMarker(options);
        clickMarker.setToTop();
    }

    /**
     * Frees the map view and the location client and removes the highlight before the views are
     * released.
     */
    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        if (locationClient != null) locationClient.onDestroy();
        if (clickMarker != null) {
            clickMarker.remove();
            clickMarker = null;
        }
        super.onDestroyView();
    }

    /**
     * The map view must get the fragment's resume, pause and save-state calls to manage its
     * rendering and restore its state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Event code 1 rebuilds the top tabs from storage, then searches; codes 15 and 19 hide the
     * sheet and search again with the current filters.
     */
    @Override
    public void eventMain(MessageEvent event) {
        if (event.requestCode == 1) {
            initFirstTab();
            search();
        } else if (event.requestCode == 15 || event.requestCode == 19) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            search();
        }
    }

    /**
     * Failed fixes counted since the fragment was created; on the third, locating stops and the
     * stored position is used.
     */
    private int locationErrorCount = 0;

    /**
     * A null result is ignored, as is any error code other than 0 below three failures, with the
     * client left running for another try.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Stops after the first good fix, so the camera and results do not follow the user
                // as they move.
                locationClient.stopLocation();
                // 可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                LatLng latLng = new LatLng(latitude, longitude);
                // Saves the fix as JSON so locationError can fall back to it next time.
                SPUtils.getInstance("mm_mutually_sp").put("last_latlng", GsonUtils.toJson(latLng));
                // Camera at zoom 15, tilt 30 and bearing 0 on the fix.
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0));
                Logger.d("latitude:" + latitude + ",longitude:" + longitude);
                aMap.moveCamera(update);
                search();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Logger.e("location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                locationErrorCount++;
                if (locationErrorCount == 3) {
                    locationClient.stopLocation();
                    locationError();
                }
            }
        }
    }

    /**
     * Falls back to the last stored position; if none is stored or it cannot be parsed, nothing
     * happens and no search is sent.
     */
    private void locationError() {
        SPUtils spUtils = SPUtils.getInstance("mm_mutually_sp");
        String latlng = spUtils.getString("last_latlng");
        if (TextUtils.isEmpty(latlng)) return;
        LatLng latLng = GsonUtils.fromJson(latlng, LatLng.class);
        if (latLng == null) return;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        SPUtils.getInstance("mm_mutually_sp").put("last_latlng", GsonUtils.toJson(latLng));
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0));
        Logger.d("latitude:" + latitude + ",longitude:" + longitude);
        aMap.moveCamera(update);
        search();
    }

    /**
     * Highlights the tapped marker, asks for a walking route from the search centre to it and
     * reloads the list; the route result arrives in onWalkRouteSearched.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null && marker.getPosition() != null) {
            // Result markers carry their record; the highlight marker has none, so tapping it
            // skips the highlight but still plans a route and sorts.
            HomeCommonBean object = (HomeCommonBean) marker.getObject();
            if (object != null) {
                // Only one highlight is kept: the previous one is removed before a new one is
                // added.
                if (clickMarker != null) clickMarker.remove();
                if (TextUtils.equals(object.getServiceType(), "2")) {
                    //商家
                    addShopMarkerClick(object);
                } else {
                    //服务、需求
                    addMarkerClick(object);
                }
            }
            // The start is the search centre, not a live fix, since locating stops after the first
            // success.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(latitude, longitude), new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);

            // Checking an already checked button fires no change, so in that case sortList is
            // called directly; either way the list reloads with code "0" exactly once.
            if (rgListTag != null && rgListTag.getCheckedRadioButtonId() != R.id.rbComprehensive) {
                rgListTag.check(R.id.rbComprehensive);
            } else {
                sortList("0");
            }
        }
        return false;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * Only code 1000 with at least one path draws a route, and only the first path; any other code
     * shows an error toast, and an empty or null path list shows a no-route toast.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        if (i == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    if (walkPath == null) return;
                    // The previous route is removed so that only one route is on the map at a
                    // time.
                    if (walkRouteOverlay != null) walkRouteOverlay.removeFromMap();
                    walkRouteOverlay = new WalkRouteOverlay(getContext(), aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                } else {
                    ToastUtils.showShort("没有检索到步行线路");
                }
            } else {
                ToastUtils.showShort("没有检索到步行线路");
            }
        } else {
            ToastUtils.showShort("检索出错");
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Always asks for page 1 with sort code "0" and the distance limit on; only a successful
     * result replaces the markers and the list, while an error leaves the old ones shown.
     */
    private void search() {
        // Clears the route at once, before the request, so a stale route does not stay over the
        // new results.
        if (walkRouteOverlay != null) walkRouteOverlay.removeFromMap();

        Map<String, String> params = new HashMap<>();
        params.put("lon", longitude + "");
        params.put("lat", latitude + "");
        params.put("limitDistance", "true");
        params.put("sortType", "0");
        params.put("petTypeId", petTypeId);
        params.put("currentPage", "1");
        Observable<HttpResult<PageListResult<HomeCommonBean>>> observable = null;
        // searchType 1 and 3 use the two ServicesEngine endpoints and 2 uses NeedsEngine; any
        // other value sends nothing.
        if (searchType == 1) {
            observable = ServicesEngine.search(params);
        } else if (searchType == 2) {
            observable = NeedsEngine.search(params);
        } else if (searchType == 3) {
            observable = ServicesEngine.shopSearch(params);
        }
        if (observable == null) return;
        observable.compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<HomeCommonBean>>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(PageListResult<HomeCommonBean> result) {
                // The highlight is removed even when the result is null, though the old markers
                // then stay.
                if (clickMarker != null) clickMarker.remove();
                if (result == null) return;
                // Increments the counter before new markers are made, so avatars still loading
                // from an older search are dropped in addPersonMarker.
                markerSearches++;
                for (Marker marker : markers) {
                    marker.remove();
                }
                List<HomeCommonBean> records = result.getRecords();
                for (HomeCommonBean record : records) {
                    // Tags each record with searchType so the adapter can pick the matching item
                    // look.
                    record.setAdapterType(searchType);
                    addMarker(record);
                }
                // Replaces the list data without changing the sheet state; a hidden sheet stays
                // hidden.
                adpService.setNewData(records);
            }
        });
    }

    /**
     * Same query as search but with the given sort code; it leaves the markers alone and changes
     * only the list.
     */
    private void sortList(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("lon", longitude + "");
        params.put("lat", latitude + "");
        params.put("limitDistance", "true");
        params.put("sortType", s);
        params.put("petTypeId", petTypeId);
        params.put("currentPage", "1");
        Observable<HttpResult<PageListResult<HomeCommonBean>>> observable = null;
        if (searchType == 1) {
            observable = ServicesEngine.search(params);
        } else if (searchType == 2) {
            observable = NeedsEngine.search(params);
        } else if (searchType == 3) {
            observable = ServicesEngine.shopSearch(params);
        }
        if (observable == null) return;
        observable.compose(bindToLifecycle()).subscribe(new NetResponseObserver<PageListResult<HomeCommonBean>>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(PageListResult<HomeCommonBean> result) {
                if (result == null) return;
                List<HomeCommonBean> records = result.getRecords();
                for (HomeCommonBean record : records) {
                    record.setAdapterType(searchType);
                }
                adpService.setNewData(records);
                // Shows a hidden sheet as collapsed only when there are records; an expanded or
                // collapsed sheet keeps its state.
                if (!records.isEmpty() && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }
}
