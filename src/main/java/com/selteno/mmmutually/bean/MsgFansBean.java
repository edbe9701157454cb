/*
 * Plain holder for one follower entry: uid, name, avatar link, follow status and attention time,
 * all kept as strings with no parceling.
 */
package com.selteno.mmmutually.bean;

public class MsgFansBean {

    private String fanUid;
    private String fanName;
    private String fanAvatarUrl;
    /**
     * Status is kept as text, so callers compare it against the string codes noted beside it
     * rather than against integers.
     */
    private String status;//关注状态：0 未关注 1 已关注 2 互相关注
    /**
     * No format is enforced; it holds whatever string the setter receives.
     */
    private String attentionTime;

    public String getFanUid() {
        return fanUid;
    }

    public void setFanUid(String fanUid) {
        this.fanUid = fanUid;
    }

    public String getFanName() {
        return fanName;
    }

    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    public String getFanAvatarUrl() {
        return fanAvatarUrl;
    }

    public void setFanAvatarUrl(String fanAvatarUrl) {
        this.fanAvatarUrl = fanAvatarUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAttentionTime() {
        return attentionTime;
    }

    public void setAttentionTime(String attentionTime) {
        this.attentionTime = attentionTime;
    }
}
