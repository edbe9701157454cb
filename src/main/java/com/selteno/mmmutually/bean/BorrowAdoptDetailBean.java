/*
 * Holds the full view of one borrow/adopt post: text, price, location, media, pet details, author
 * and the viewer's follow and collect state. Every field is a string with a plain getter and
 * setter. It can be passed between screens through Parcelable: writeToParcel and the Parcel
 * constructor handle all 19 fields in the same order, and CREATOR rebuilds the object from a
 * Parcel.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Borrow/adopt post detail. fileUrl is a comma list, fileType "1" image / "2" video,
 * petSex "1"/"2", attentionStatus and collectStatus "true"/"false".
 */
public class BorrowAdoptDetailBean implements Parcelable {

    private String id;
    private String uid;
    private String title;
    private String content;
    private String money;
    private String address;
    private String city;
    private String area;
    /**
     * The coordinates are text and must be parsed before any distance or map use.
     */
    private String lat;
    private String lon;
    /**
     * fileType is checked as text; for example "2" means fileUrl holds a video.
     */
    private String fileType;
    /**
     * One string holds every media URL; split it on commas to get the items, for example
     * "a.jpg,b.jpg" gives two images.
     */
    private String fileUrl;
    private String petSex;
    private String petTypeId;
    private String nickName;
    private String avatarUrl;
    private String createTime;
    /**
     * Both status fields hold the text "true" or "false", so compare them as strings or parse
     * them; they are not Java booleans.
     */
    private String attentionStatus;
    private String collectStatus;

    /**
     * An empty constructor, so the object can be built and then filled through setters.
     */
    public BorrowAdoptDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPetSex() {
        return petSex;
    }

    public void setPetSex(String petSex) {
        this.petSex = petSex;
    }

    public String getPetTypeId() {
        return petTypeId;
    }

    public void setPetTypeId(String petTypeId) {
        this.petTypeId = petTypeId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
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
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.money);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.fileType);
        dest.writeString(this.fileUrl);
        dest.writeString(this.petSex);
        dest.writeString(this.petTypeId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.attentionStatus);
        // collectStatus is the last of the 19 writes and is read last in the Parcel constructor.
        dest.writeString(this.collectStatus);
    }

    /**
     * Reads the 19 strings in write order. Adding a field means adding it at the same place on
     * both sides, or every later field reads the wrong value.
     */
    protected BorrowAdoptDetailBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.money = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.fileType = in.readString();
        this.fileUrl = in.readString();
        this.petSex = in.readString();
        this.petTypeId = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.createTime = in.readString();
        this.attentionStatus = in.readString();
        this.collectStatus = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR when it unparcels the class.
     */
    public static final Creator<BorrowAdoptDetailBean> CREATOR = new Creator<BorrowAdoptDetailBean>() {
        @Override
        public BorrowAdoptDetailBean createFromParcel(Parcel source) {
            return new BorrowAdoptDetailBean(source);
        }

        @Override
        public BorrowAdoptDetailBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new BorrowAdoptDetailBean[size];
        }
    };
}
