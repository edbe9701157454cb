// Stand-in for AMap 3D map SDK's UiSettings (SDK not served): the placeholder map draws no controls and handles no gestures, so the settings are only kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
