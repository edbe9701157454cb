/*
 * Plain holder for one order as the order lists show it: top-level codes and amounts, the two
 * parties, and a list of line items. Every value is a String and none is computed here, so
 * totalAmount is not checked against the items' money and count, and status, orderType and
 * isComment stay raw codes for the caller to interpret.
 */
package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * A demand order in the order lists.
 */
public class UserNeedOrderRecordBean {

    private String id;
    private String orderType;
    private String status;
    private String isComment;
    private String totalAmount;
    /**
     * Two uid and name pairs that are set independently, so nothing keeps a uid and its name in
     * step.
     */
    private String servantUid;
    private String servantName;
    private String servicedUid;
    private String servicedName;
    /**
     * Null when no items list was set, so check before iterating.
     */
    private List<ItemsBean> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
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

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested line item; money and count are Strings, so a line total such as money 12.5
     * with count 2 giving 25 must be computed by the caller after parsing.
     */
    public static class ItemsBean {

        private String imgUrl;
        private String title;
        private String content;
        private String money;
        private String count;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
