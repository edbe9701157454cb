/*
 * Holds the detail of a demand order: status, order number, times, total amount, comment flag,
 * reason, note, an address in four parts, and a list of goods items. Every scalar stays a String.
 * items uses GoodsBean from the shop-car view package.
 */
package com.selteno.mmmutually.bean;

import com.selteno.mmmutually.view.shopcar.GoodsBean;

import java.util.List;

/**
 * Demand order detail; times are epoch ms.
 */
public class OrderNeedDetailBean {

    /**
     * Raw status text; this class maps no values to states.
     */
    private String status;
    private String orderNo;
    /**
     * Parse with Long.parseLong before formatting; it throws NumberFormatException on null or
     * non-numeric text.
     */
    private String createTime;
    private String startTime;
    /**
     * Kept as a String; this class does not sum it from items.
     */
    private String totalAmount;
    /**
     * A text flag, not a boolean, so compare it as a string.
     */
    private String isComment;
    private String reason;
    private String serviceTime;
    private String note;
    /**
     * The address is stored in four separate parts, with no combined form built here.
     */
    private String province;
    private String city;
    private String area;
    private String detailAddress;
    /**
     * Null until setItems is called, so callers should handle both a null list and an empty one.
     */
    private List<GoodsBean> items;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public List<GoodsBean> getItems() {
        return items;
    }

    public void setItems(List<GoodsBean> items) {
        this.items = items;
    }
}
