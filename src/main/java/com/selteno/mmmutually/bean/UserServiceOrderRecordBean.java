/*
 * Models one service order record: both parties' uids, names and avatars, price, total, status, a
 * comment flag and a list of ItemsBean lines, and lets the whole record cross an Android Parcel.
 * writeToParcel and the protected Parcel constructor must handle the fields in exactly the same
 * sequence, which differs from the declaration order. The item list goes through writeTypedList
 * and createTypedArrayList using ItemsBean.CREATOR. ItemsBean parcels itself the same way, and its
 * getMoney formats the stored amount for display while the parcel keeps carrying the raw value.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class UserServiceOrderRecordBean implements Parcelable{

    private String id;
    private String orderNo;
    private String orderType;
    private String servantUid;
    private String servantName;
    private String servicedUid;
    private String servicedName;
    private String servicePrice;
    private String totalAmount;
    private String status;
    private String createTime;
    /**
     * Item lines of the order; may be null, and getItems returns this same list reference, so a
     * caller's change to it shows in this record.
     */
    private List<ItemsBean> items;
    /**
     * A string flag; nothing here limits what values it takes.
     */
    private String isComment;
    /**
     * The two avatar URLs are declared last and are also parceled last, after the item list.
     */
    private String servantAvatarUrl;
    private String servicedAvatarUrl;

    public void setServantAvatarUrl(String servantAvatarUrl) {
        this.servantAvatarUrl = servantAvatarUrl;
    }

    public String getServantAvatarUrl() {
        return servantAvatarUrl;
    }

    public void setServicedAvatarUrl(String servicedAvatarUrl) {
        this.servicedAvatarUrl = servicedAvatarUrl;
    }

    public String getServicedAvatarUrl() {
        return servicedAvatarUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getServantUid() {
        return servantUid;
    }

    public void setServantUid(String servantUid) {
        this.servantUid = servantUid;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServicedUid() {
        return servicedUid;
    }

    public void setServicedUid(String servicedUid) {
        this.servicedUid = servicedUid;
    }

    public String getServicedName() {
        return servicedName;
    }

    public void setServicedName(String servicedName) {
        this.servicedName = servicedName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderType);
        dest.writeString(this.servantUid);
        dest.writeString(this.servantName);
        dest.writeString(this.servicedUid);
        dest.writeString(this.servicedName);
        dest.writeString(this.servicePrice);
        dest.writeString(this.totalAmount);
        dest.writeString(this.isComment);
        dest.writeString(this.status);
        dest.writeString(this.createTime);
        // writeTypedList stores a count and then each item through ItemsBean.writeToParcel; a null
        // list is written as a count of -1.
        dest.writeTypedList(this.items);
        dest.writeString(this.servantAvatarUrl);
        dest.writeString(this.servicedAvatarUrl);
    }

    public UserServiceOrderRecordBean() {
    }

    /**
     * Reads the fields back in the write order above; any mismatch between the two can put values
     * into the wrong fields.
     */
    protected UserServiceOrderRecordBean(Parcel in) {
        this.id = in.readString();
        this.orderNo = in.readString();
        this.orderType = in.readString();
        this.servantUid = in.readString();
        this.servantName = in.readString();
        this.servicedUid = in.readString();
        this.servicedName = in.readString();
        this.servicePrice = in.readString();
        this.totalAmount = in.readString();
        this.isComment = in.readString();
        this.status = in.readString();
        this.createTime = in.readString();
        // Reads the count written above and rebuilds each item through ItemsBean.CREATOR,
        // returning null when the count was -1, so a null list stays null across the round trip.
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
        this.servantAvatarUrl = in.readString();
        this.servicedAvatarUrl = in.readString();
    }

    /**
     * The platform looks up this public static field by name to unparcel a record;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<UserServiceOrderRecordBean> CREATOR = new Parcelable.Creator<UserServiceOrderRecordBean>() {
        @Override
        public UserServiceOrderRecordBean createFromParcel(Parcel source) {
            return new UserServiceOrderRecordBean(source);
        }

        @Override
        public UserServiceOrderRecordBean[] newArray(int size) {
            return new UserServiceOrderRecordBean[size];
        }
    };

    /**
     * One line of an order: ids tying it to the order and the service, display text, an image
     * link, an amount, a pet type id and a count. It parcels its ten strings in declaration order,
     * and the outer class relies on its CREATOR to rebuild the item list.
     */
    public static class ItemsBean implements Parcelable{

        private String id;
        private String orderId;
        private String serviceId;
        private String title;
        private String features;
        private String content;
        private String imgUrl;
        private String money;
        private String petTypeId;
        private String count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Returns the amount for display with ¥ prepended. When the stored value ends in .00,
         * every .00 in it is removed first, so 25.00 becomes ¥25, while 25.50 stays ¥25.50. An
         * empty value skips the trim and yields just ¥.
         */
        public String getMoney() {
            if (!TextUtils.isEmpty(money) && money.endsWith(".00")) {
                return "¥" + money.replace(".00", "");
            }
            return "¥" + money;
        }

        /**
         * Stores the raw amount; formatting happens only in getMoney, so the field and the parcel
         * keep the untrimmed text such as 25.00.
         */
        public void setMoney(String money) {
            this.money = money;
        }

        public String getPetTypeId() {
            return petTypeId;
        }

        public void setPetTypeId(String petTypeId) {
            this.petTypeId = petTypeId;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            dest.writeString(this.serviceId);
            dest.writeString(this.title);
            dest.writeString(this.features);
            dest.writeString(this.content);
            dest.writeString(this.imgUrl);
            dest.writeString(this.money);
            dest.writeString(this.petTypeId);
            dest.writeString(this.count);
        }

        public ItemsBean() {
        }

        protected ItemsBean(Parcel in) {
            this.id = in.readString();
            this.orderId = in.readString();
            this.serviceId = in.readString();
            this.title = in.readString();
            this.features = in.readString();
            this.content = in.readString();
            this.imgUrl = in.readString();
            this.money = in.readString();
            this.petTypeId = in.readString();
            this.count = in.readString();
        }

        /**
         * Uses the inherited Creator name; createTypedArrayList in the outer class calls it once
         * for each item.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
