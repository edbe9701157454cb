/*
 * Holds one order message as flat strings, plus a nested BodyBean with an image, text, time and
 * total price. type and role are compared as text against the values in the class comment. Nothing
 * here checks them, so any other string is stored unchanged. The class has accessors only and no
 * logic.
 */
package com.selteno.mmmutually.bean;

/**
 * An order message of the business assistant. type "11" service order, "13" demand grab;
 * role "servant"/"serviced". createTime is epoch ms.
 */
public class MsgOrderBean {

    private String type;
    private String role;
    private String objectId;
    /**
     * Raw status text; no values are fixed by this class.
     */
    private String objectStatus;
    /**
     * A separate id string kept apart from objectId; field and accessors use this exact spelling.
     */
    private String grabld;
    private String nickName;
    private String avatarUrl;
    /**
     * otherUid and ryUid are two independent id strings; this class does not link them.
     */
    private String otherUid;
    private String ryUid;
    /**
     * Free text stored as received.
     */
    private String tips;
    /**
     * Separate from body.time, which this class leaves in whatever format it arrives. Parse this
     * one with Long.parseLong before formatting.
     */
    private String createTime;
    /**
     * Null until setBody is called, so check it before reading any body field.
     */
    private BodyBean body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectStatus() {
        return objectStatus;
    }

    public void setObjectStatus(String objectStatus) {
        this.objectStatus = objectStatus;
    }

    public String getGrabld() {
        return grabld;
    }

    public void setGrabld(String grabld) {
        this.grabld = grabld;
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

    public String getOtherUid() {
        return otherUid;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public String getRyUid() {
        return ryUid;
    }

    public void setRyUid(String ryUid) {
        this.ryUid = ryUid;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static nested class, so it can be created without an outer MsgOrderBean.
     */
    public static class BodyBean {

        private String imgUrl;
        private String content;
        private String time;
        /**
         * A String; parse it, for example with new BigDecimal, before any arithmetic.
         */
        private String totalPrice;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
