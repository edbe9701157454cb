/*
 * Small value type of three Strings that Android can flatten into a Parcel and rebuild, so an
 * instance can travel in an Intent or Bundle.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pet type (also used for fixed tags such as pet sex).
 */
public class PetsBean implements Parcelable {

    private String id;
    private String name;
    private String icon;

    public PetsBean(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Leaves all three fields null; the setters fill them later.
     */
    public PetsBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; adding a field means adding it at
     * the same place in both methods, or the values shift.
     */
    protected PetsBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android looks up this factory by this exact name to rebuild instances from a Parcel.
     */
    public static final Creator<PetsBean> CREATOR = new Creator<PetsBean>() {
        @Override
        public PetsBean createFromParcel(Parcel source) {
            return new PetsBean(source);
        }

        @Override
        public PetsBean[] newArray(int size) {
            return new PetsBean[size];
        }
    };
}
