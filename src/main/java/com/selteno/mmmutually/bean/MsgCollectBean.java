/*
 * Holds one collect notification as plain strings: the collector's uid, nickname and avatar, the
 * post title, its image and the collect time. It has accessors only and no logic.
 */
package com.selteno.mmmutually.bean;

/**
 * Someone collected one of my posts; collectTime is epoch ms.
 */
public class MsgCollectBean {

    private String uid;
    private String nickName;
    private String avatarUrl;
    private String borrowAdoptTitle;
    /**
     * Kept as one String; this class neither splits nor checks it.
     */
    private String fileUrl;
    /**
     * Convert with Long.parseLong before formatting; it throws NumberFormatException on null or
     * non-numeric text.
     */
    private String collectTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getBorrowAdoptTitle() {
        return borrowAdoptTitle;
    }

    public void setBorrowAdoptTitle(String borrowAdoptTitle) {
        this.borrowAdoptTitle = borrowAdoptTitle;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
}
