/*
 * Models one wallet record: amounts, the receiving account and its type, status, the check and
 * transfer steps with operator uid, name and time, an external order id, a reject reason and
 * timestamps, all as strings. It can cross an Android Parcel: writeToParcel and the protected
 * Parcel constructor handle twenty-two strings in one fixed order, and CREATOR links the platform
 * to that constructor. No amount is computed here; money, fee, actualMoney, serviceFee and
 * totalFee hold whatever values were set.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletRecordBean implements Parcelable {

    private String id;
    private String uid;
    private String cashNo;
    /**
     * money, fee and actualMoney are independent strings; nothing here checks that actualMoney
     * equals money minus fee or any other relation between them.
     */
    private String money;
    private String fee;
    private String actualMoney;
    private String accountNo;
    /**
     * Kept as a one-letter string; callers compare it against the codes noted beside it.
     */
    private String accountType;  //付款类型：A：支付宝 W：微信
    private String status;
    /**
     * The check and transfer steps each record a time, uid and name in three parallel fields that
     * are set separately, so one can be filled while the others stay null.
     */
    private String checkOperateTime;
    private String checkOperateUid;
    private String checkOperateName;
    private String transferOperateTime;
    private String transferOperateUid;
    private String transferOperateName;
    private String transferSuccessTime;
    private String otherOrderId;
    /**
     * A free string; nothing here ties it to status.
     */
    private String rejectReason;
    private String createTime;
    private String updateTime;

    /**
     * Package-private, unlike the fields above, and declared apart from them; they are still
     * parceled, as the last two values.
     */
    String serviceFee;
    String totalFee;

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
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

    public String getCashNo() {
        return cashNo;
    }

    public void setCashNo(String cashNo) {
        this.cashNo = cashNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckOperateTime() {
        return checkOperateTime;
    }

    public void setCheckOperateTime(String checkOperateTime) {
        this.checkOperateTime = checkOperateTime;
    }

    public String getCheckOperateUid() {
        return checkOperateUid;
    }

    public void setCheckOperateUid(String checkOperateUid) {
        this.checkOperateUid = checkOperateUid;
    }

    public String getCheckOperateName() {
        return checkOperateName;
    }

    public void setCheckOperateName(String checkOperateName) {
        this.checkOperateName = checkOperateName;
    }

    public String getTransferOperateTime() {
        return transferOperateTime;
    }

    public void setTransferOperateTime(String transferOperateTime) {
        this.transferOperateTime = transferOperateTime;
    }

    public String getTransferOperateUid() {
        return transferOperateUid;
    }

    public void setTransferOperateUid(String transferOperateUid) {
        this.transferOperateUid = transferOperateUid;
    }

    public String getTransferOperateName() {
        return transferOperateName;
    }

    public void setTransferOperateName(String transferOperateName) {
        this.transferOperateName = transferOperateName;
    }

    public String getTransferSuccessTime() {
        return transferSuccessTime;
    }

    public void setTransferSuccessTime(String transferSuccessTime) {
        this.transferSuccessTime = transferSuccessTime;
    }

    public String getOtherOrderId() {
        return otherOrderId;
    }

    public void setOtherOrderId(String otherOrderId) {
        this.otherOrderId = otherOrderId;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Empty constructor for building a record through the setters; every field stays null until it
     * is set.
     */
    public WalletRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.cashNo);
        dest.writeString(this.money);
        dest.writeString(this.fee);
        dest.writeString(this.actualMoney);
        dest.writeString(this.accountNo);
        dest.writeString(this.accountType);
        dest.writeString(this.status);
        dest.writeString(this.checkOperateTime);
        dest.writeString(this.checkOperateUid);
        dest.writeString(this.checkOperateName);
        dest.writeString(this.transferOperateTime);
        dest.writeString(this.transferOperateUid);
        dest.writeString(this.transferOperateName);
        dest.writeString(this.transferSuccessTime);
        dest.writeString(this.otherOrderId);
        dest.writeString(this.rejectReason);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        // Null values are fine here: writeString marks a null, and readString returns null for it.
        dest.writeString(this.serviceFee);
        dest.writeString(this.totalFee);
    }

    /**
     * Reads the same twenty-two strings back in write order; a skipped or reordered read shifts
     * every later field into the wrong slot.
     */
    protected WalletRecordBean(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.cashNo = in.readString();
        this.money = in.readString();
        this.fee = in.readString();
        this.actualMoney = in.readString();
        this.accountNo = in.readString();
        this.accountType = in.readString();
        this.status = in.readString();
        this.checkOperateTime = in.readString();
        this.checkOperateUid = in.readString();
        this.checkOperateName = in.readString();
        this.transferOperateTime = in.readString();
        this.transferOperateUid = in.readString();
        this.transferOperateName = in.readString();
        this.transferSuccessTime = in.readString();
        this.otherOrderId = in.readString();
        this.rejectReason = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        // These last two reads pair with the last two writes, for serviceFee and totalFee.
        this.serviceFee = in.readString();
        this.totalFee = in.readString();
    }

    /**
     * The platform finds this field by name when unparceling; newArray only sizes an array, which
     * starts filled with nulls.
     */
    public static final Parcelable.Creator<WalletRecordBean> CREATOR = new Parcelable.Creator<WalletRecordBean>() {
        @Override
        public WalletRecordBean createFromParcel(Parcel source) {
            return new WalletRecordBean(source);
        }

        @Override
        public WalletRecordBean[] newArray(int size) {
            return new WalletRecordBean[size];
        }
    };
}
