// Stand-in for AMap location SDK's AMapLocationClient (SDK not served, needs the device and a key): a device reporting a set position.
// Position: system property mm.location ("lat,lon", default 30.274100,120.155100); "fail" (or anything not "lat,lon") makes every
// fix fail with error 12, as does a missing location permission. City: mm.location.city (default 杭州市). Fixes come on the main
// looper, once or every interval until stopLocation.
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private int backgroundNotificationId;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The SDK runs a foreground service with this notification; the stand-in just shows it. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        backgroundNotificationId = notificationId;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && backgroundNotificationId != 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(backgroundNotificationId);
        }
        backgroundNotificationId = 0;
    }

    private void report() {
        if (!option.isOnceLocation()) handler.postDelayed(report, option.getInterval());
        AMapLocation location = fix();
        if (listener != null) listener.onLocationChanged(location);
    }

    private AMapLocation fix() {
        boolean permitted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) return new AMapLocation(12, "缺少定位权限", 0, 0, null);
        String setting = System.getProperty("mm.location", "30.274100,120.155100").trim();
        String[] parts = setting.split(",");
        if (parts.length != 2) return new AMapLocation(12, "定位失败 (mm.location=" + setting + ")", 0, 0, null);
        String city = option.isNeedAddress() ? System.getProperty("mm.location.city", "杭州市") : "";
        return new AMapLocation(0, "success", Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), city);
    }
}
