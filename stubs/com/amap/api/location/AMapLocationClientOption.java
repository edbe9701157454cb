// Stand-in for AMap location SDK's AMapLocationClientOption (SDK not served): how often and how many times the stand-in device reports.
package com.amap.api.location;

/**
 * Only interval, once-only and address settings affect the stub; the mode is stored but never
 * read, and the SDK's other modes are absent.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    long getInterval() {
        return interval;
    }

    boolean isOnceLocation() {
        return onceLocation;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
