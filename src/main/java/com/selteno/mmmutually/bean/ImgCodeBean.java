/*
 * Carries an img string and its uuid, and lets both cross an Android Parcel. writeToParcel and the
 * Parcel constructor move the two fields in one shared order, and CREATOR is the hook the platform
 * uses to rebuild instances.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgCodeBean implements Parcelable {

    private String img;
    private String uuid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.uuid);
    }

    public ImgCodeBean() {
    }

    protected ImgCodeBean(Parcel in) {
        this.img = in.readString();
        this.uuid = in.readString();
    }

    public static final Parcelable.Creator<ImgCodeBean> CREATOR = new Parcelable.Creator<ImgCodeBean>() {
        @Override
        public ImgCodeBean createFromParcel(Parcel source) {
            return new ImgCodeBean(source);
        }

        @Override
        public ImgCodeBean[] newArray(int size) {
            return new ImgCodeBean[size];
        }
    };
}
