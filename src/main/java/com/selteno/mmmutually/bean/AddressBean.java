/*
 * Models a user address with text fields for contact, region, coordinates and flags. It can be
 * passed in Intents and Bundles through Parcelable: writeToParcel and the Parcel constructor read
 * and write the same fields in the same order, and CREATOR rebuilds the object.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user address (userAddress/getAddress). select only marks the row picked in a list.
 */
public class AddressBean implements Parcelable {

    private String id;
    private String name;
    private String phone;
    private String sex;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before doing any
     * maths.
     */
    private String lat;
    private String lon;
    private String tag;
    private String defaultFlag;
    /**
     * select is written to the parcel as well, so a row marked as picked keeps that mark after
     * being passed between screens.
     */
    private boolean select;

    /**
     * An empty constructor, so the object can be built and then filled through setters.
     */
    public AddressBean() {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.detailAddress);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.tag);
        dest.writeString(this.defaultFlag);
        // The boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads 12 strings, then one byte, in the order writeToParcel wrote them. Changing one side
     * without the other shifts every field after it.
     */
    protected AddressBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.sex = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.detailAddress = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.tag = in.readString();
        this.defaultFlag = in.readString();
        // Any non-zero byte reads back as true.
        this.select = in.readByte() != 0;
    }

    /**
     * Android finds this field by its name CREATOR when it unparcels the class.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
