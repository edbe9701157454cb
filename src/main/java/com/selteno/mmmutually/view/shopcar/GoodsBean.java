/*
 * Plain data holder: every server field is a String and has only a getter; price is a BigDecimal
 * and selectCount is the only field with a setter. Parcelable lets a bean be passed between
 * screens with selectCount intact. writeToParcel and the Parcel constructor must list the fields
 * in the same order, because a parcel is read by position, not by name.
 */
package com.selteno.mmmutually.view.shopcar;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A service or shop item of a user (serviceType "1" service, "2" shop item with a stock), also
 * used as an order row (serviceId, count). selectCount is the number put in the cart; it is local
 * to the app.
 */
public class GoodsBean implements Parcelable {
    private String id;
    private String uid;
    private String petTypeId;
    private String serviceId;
    private String serviceType;
    private String title;
    private String content;
    private String money;
    private String imgUrl;
    /**
     * The amount in an order row, kept as text; it is separate from selectCount.
     */
    private String count;
    /**
     * Text as received. AddWidget parses it only when it is not empty and serviceType is "2".
     */
    private String stock;
    private String addressId;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    private String lat;
    private String lon;
    /**
     * Kept apart from money, which is the display string used by the adapters.
     */
    private BigDecimal price;
    /**
     * Starts at zero on a new bean and is changed by the cart controls.
     */
    private long selectCount;

    public long getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(long selectCount) {
        this.selectCount = selectCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPetTypeId() {
        return petTypeId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCount() {
        return count;
    }

    public String getStock() {
        return stock;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding it at the same place here and in the Parcel constructor;
     * otherwise every later field reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(petTypeId);
        dest.writeString(serviceId);
        dest.writeString(serviceType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(money);
        dest.writeString(imgUrl);
        dest.writeString(count);
        dest.writeString(stock);
        dest.writeString(addressId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(detailAddress);
        dest.writeString(lat);
        dest.writeString(lon);
        // Written as its decimal text so the exact value and scale come back, for example "12.50"
        // and not 12.5; a null price is written as a null string.
        dest.writeString(price == null ? null : price.toString());
        // Written last, after the price string, matching the read order below.
        dest.writeLong(selectCount);
    }

    /**
     * Reads in exactly the write order above; each readString returns the null that was written
     * for a null field.
     */
    protected GoodsBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        petTypeId = in.readString();
        serviceId = in.readString();
        serviceType = in.readString();
        title = in.readString();
        content = in.readString();
        money = in.readString();
        imgUrl = in.readString();
        count = in.readString();
        stock = in.readString();
        addressId = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        detailAddress = in.readString();
        lat = in.readString();
        lon = in.readString();
        // A null string stands for a null price, so the BigDecimal is built only from real text.
        String priceStr = in.readString();
        // new BigDecimal("12.50") keeps scale 2, so the value matches what was written.
        price = priceStr == null ? null : new BigDecimal(priceStr);
        selectCount = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild beans and arrays of
     * beans from a parcel.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };
}
