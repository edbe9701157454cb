/*
 * Reads the position and label from the intent, draws one custom marker there and centres the
 * camera on it; the map view receives each activity lifecycle callback it needs.
 */
package com.selteno.mmmutually.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;

/**
 * 查看位置: shows the "latLng" extra on the map with a marker labelled with the "title" extra.
 */
public class LookPosDetailActivity extends BaseActivity {

    @BindView(R.id.mapView)
    TextureMapView mapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_pos_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        String title = getIntent().getStringExtra("title");

        // The map view must get onCreate before getMap is used, and it receives the saved state so
        // it can restore itself.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();

        // Same marker view as the shop markers on the home map, carrying the address as its text.
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.view_map_shop_marker, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // Anchor 0.1, 1 puts the point near the left end of the view's bottom edge on the
        // position.
        options.anchor(0.1f, 1f);
        options.icon(BitmapDescriptorFactory.fromView(view));
        aMap.addMarker(options);
        // Camera at zoom 15, tilted 30 degrees, bearing 0, so north is up.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle that onCreate later passes back.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, while the activity still exists.
        mapView.onDestroy();
        super.onDestroy();
    }
}
