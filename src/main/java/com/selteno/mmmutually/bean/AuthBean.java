/*
 * Holds a certification type and status as two strings and passes them through a Parcel.
 * writeToParcel and the Parcel constructor use the same order, and CREATOR rebuilds the object.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Certification state: authType "1" personal / "2" shop (empty = none),
 * authStatus "1" reviewing / "2" passed / "3" rejected.
 */
public class AuthBean implements Parcelable {

    /**
     * Both values are compared as strings, and an empty authType means there is no certification.
     */
    private String authType;
    private String authStatus;

    public AuthBean() {
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeString(this.authType);
        dest.writeString(this.authStatus);
    }

    /**
     * The reads must match the order of the writes: authType first, then authStatus.
     */
    protected AuthBean(Parcel in) {
        this.authType = in.readString();
        this.authStatus = in.readString();
    }

    /**
     * Android looks up this field by its name CREATOR.
     */
    public static final Creator<AuthBean> CREATOR = new Creator<AuthBean>() {
        @Override
        public AuthBean createFromParcel(Parcel source) {
            return new AuthBean(source);
        }

        @Override
        public AuthBean[] newArray(int size) {
            return new AuthBean[size];
        }
    };
}
