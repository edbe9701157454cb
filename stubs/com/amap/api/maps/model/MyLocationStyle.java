// Stand-in for AMap 3D map SDK's MyLocationStyle (SDK not served): how the my-location dot looks; the placeholder keeps it.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;

    private int myLocationType;
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private float strokeWidth;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
