// Stand-in for AMap location SDK's AMapLocationListener (SDK not served, needs the device and a key): receives the stand-in device's fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
