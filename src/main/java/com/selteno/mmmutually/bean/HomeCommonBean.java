/*
 * Carries one map or search result that may be a service, a demand or a shop, plus the extra
 * fields a demand detail needs, and can be passed between Android components as a Parcelable.
 * getItemType chooses the row layout for a multi-item list: an explicit adapterType set by the
 * list wins, and otherwise serviceType decides. writeToParcel and the Parcel constructor must
 * handle the fields in the same order with matching calls, because a Parcel stores values by
 * position, not by name.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A service, demand or shop row of the home map and search lists, also the demand detail.
 * Item types for MapCommonAdapter: 1 service, 2 demand, 3 shop.
 */
public class HomeCommonBean implements Parcelable, MultiItemEntity {

    private String id;
    private String uid;
    private String title;
    private String content;
    /**
     * money and moneyStr are two separate fields; neither is derived from the other here.
     */
    private String money;
    private String moneyStr;
    private String nickName;
    private String avatarUrl;
    /**
     * A String with no unit or format fixed by this class.
     */
    private String distant;
    /**
     * totalScore and avgPrice are stored as received; no rounding or parsing is done here.
     */
    private String totalScore;
    private String avgPrice;
    private String brief;
    private String imgUrl;
    private String serviceType;
    /**
     * iconType and iconCount are raw strings; getItemType reads only adapterType and serviceType,
     * never these.
     */
    private String iconType;
    private String iconCount;
    /**
     * lat and lon are Strings, so map code has to parse them, for example with Double.parseDouble,
     * which throws on null or non-numeric text.
     */
    private String lat;
    private String lon;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    /**
     * Stored beside the address parts, which are not filled in from it by this class.
     */
    private String addressId;
    private String name;
    private String phone;
    private String petTypeId;
    private String petTypeName;
    private String status;
    /**
     * userGrabStatus and attentionStatus are text flags with no values defined in this class.
     */
    private String userGrabStatus;
    private String attentionStatus;
    /**
     * frequency, total, startTime and whatTime are kept as plain text; no time format is imposed
     * here.
     */
    private String frequency;
    private String total;
    private String startTime;
    private String whatTime;
    /**
     * Written with writeStringList and read back with createStringArrayList, so a null list comes
     * back null after a parcel round trip.
     */
    private List<String> labelList;
    /**
     * Zero is the unset value. While it stays 0, getItemType falls back to serviceType; any
     * non-zero value replaces that choice.
     */
    private int adapterType;

    /**
     * Leaves every String null and adapterType at 0, so getItemType returns 2 until serviceType or
     * adapterType is set.
     */
    public HomeCommonBean() {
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

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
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

    public String getDistant() {
        return distant;
    }

    public void setDistant(String distant) {
        this.distant = distant;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getIconCount() {
        return iconCount;
    }

    public void setIconCount(String iconCount) {
        this.iconCount = iconCount;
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

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public String getPetTypeId() {
        return petTypeId;
    }

    public void setPetTypeId(String petTypeId) {
        this.petTypeId = petTypeId;
    }

    public String getPetTypeName() {
        return petTypeName;
    }

    public void setPetTypeName(String petTypeName) {
        this.petTypeName = petTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserGrabStatus() {
        return userGrabStatus;
    }

    public void setUserGrabStatus(String userGrabStatus) {
        this.userGrabStatus = userGrabStatus;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWhatTime() {
        return whatTime;
    }

    public void setWhatTime(String whatTime) {
        this.whatTime = whatTime;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    /**
     * There is no matching getter; the value is read only by getItemType and writeToParcel.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * The type the list set; otherwise shops have serviceType "2", services "1", demands none.
     */
    @Override
    public int getItemType() {
        // Any non-zero value overrides serviceType completely, including a value outside 1 to 3
        // such as 7, which is returned unchanged.
        if (adapterType != 0) {
            return adapterType;
        }
        // Calling equals on the constant keeps a null serviceType from throwing.
        if ("2".equals(serviceType)) {
            return 3;
        }
        // Example: serviceType "1" gives 1, while "3" or null give 2, so any value that is not
        // recognised is treated as a demand.
        return "1".equals(serviceType) ? 1 : 2;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings, a string list and an int, with no file
        // descriptors.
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
        dest.writeString(this.moneyStr);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.distant);
        dest.writeString(this.totalScore);
        dest.writeString(this.avgPrice);
        dest.writeString(this.brief);
        dest.writeString(this.imgUrl);
        dest.writeString(this.serviceType);
        dest.writeString(this.iconType);
        dest.writeString(this.iconCount);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.detailAddress);
        dest.writeString(this.addressId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.petTypeId);
        dest.writeString(this.petTypeName);
        dest.writeString(this.status);
        dest.writeString(this.userGrabStatus);
        dest.writeString(this.attentionStatus);
        dest.writeString(this.frequency);
        dest.writeString(this.total);
        dest.writeString(this.startTime);
        dest.writeString(this.whatTime);
        dest.writeStringList(this.labelList);
        // Written last, so a bean restored from a parcel keeps its forced item type.
        dest.writeInt(this.adapterType);
    }

    /**
     * Reads the fields in the exact sequence writeToParcel wrote them. A read out of step silently
     * assigns one field's value to another; for example, swapping the title and content reads
     * swaps those two values without any error.
     */
    protected HomeCommonBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.money = in.readString();
        this.moneyStr = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.distant = in.readString();
        this.totalScore = in.readString();
        this.avgPrice = in.readString();
        this.brief = in.readString();
        this.imgUrl = in.readString();
        this.serviceType = in.readString();
        this.iconType = in.readString();
        this.iconCount = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.detailAddress = in.readString();
        this.addressId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.petTypeId = in.readString();
        this.petTypeName = in.readString();
        this.status = in.readString();
        this.userGrabStatus = in.readString();
        this.attentionStatus = in.readString();
        this.frequency = in.readString();
        this.total = in.readString();
        this.startTime = in.readString();
        this.whatTime = in.readString();
        // Pairs with writeStringList above and returns null when a null list was written.
        this.labelList = in.createStringArrayList();
        this.adapterType = in.readInt();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single beans and arrays of beans from a
     * Parcel.
     */
    public static final Creator<HomeCommonBean> CREATOR = new Creator<HomeCommonBean>() {
        @Override
        public HomeCommonBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor.
            return new HomeCommonBean(source);
        }

        @Override
        public HomeCommonBean[] newArray(int size) {
            // The array's elements start as null.
            return new HomeCommonBean[size];
        }
    };
}
