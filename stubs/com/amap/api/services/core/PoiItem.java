// Stand-in for AMap search SDK's PoiItem (SDK not served): one place from the stand-in POI data, Parcelable because it is returned in an Intent extra.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only title, address, point and the three region names, set by one six-argument
 * constructor; the SDK's item carries more, such as an id and phone, and its constructor takes
 * other arguments.
 */
public class PoiItem implements Parcelable {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String provinceName, String cityName, String adName) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(), in.readParcelable(LatLonPoint.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
