/*
 * Holds one user's push settings row: an id and uid, an overall switch, shake and sound switches,
 * separate switches per push kind, and create and update times. Every value is a string behind a
 * plain accessor pair, so any on/off encoding is left to callers, and the class offers no
 * parceling.
 */
package com.selteno.mmmutually.bean;

public class PushSetBean {

    private String id;
    private String uid;
    /**
     * allSet sits beside the per-kind switches below, but nothing here links them, so setting it
     * changes none of the others.
     */
    private String allSet;
    private String shakeSet;
    private String soundSet;
    /**
     * The zan, fan, comments and personal letter switches are independent fields with no shared
     * default.
     */
    private String zanPush;
    private String fanPush;
    private String commentsPush;
    private String personalLetter;
    /**
     * Times are stored as received strings; nothing here parses or compares them.
     */
    private String createTime;
    private String updateTime;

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

    public String getAllSet() {
        return allSet;
    }

    public void setAllSet(String allSet) {
        this.allSet = allSet;
    }

    public String getShakeSet() {
        return shakeSet;
    }

    public void setShakeSet(String shakeSet) {
        this.shakeSet = shakeSet;
    }

    public String getSoundSet() {
        return soundSet;
    }

    public void setSoundSet(String soundSet) {
        this.soundSet = soundSet;
    }

    public String getZanPush() {
        return zanPush;
    }

    public void setZanPush(String zanPush) {
        this.zanPush = zanPush;
    }

    public String getFanPush() {
        return fanPush;
    }

    public void setFanPush(String fanPush) {
        this.fanPush = fanPush;
    }

    public String getCommentsPush() {
        return commentsPush;
    }

    public void setCommentsPush(String commentsPush) {
        this.commentsPush = commentsPush;
    }

    public String getPersonalLetter() {
        return personalLetter;
    }

    public void setPersonalLetter(String personalLetter) {
        this.personalLetter = personalLetter;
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
}
