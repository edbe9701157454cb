/*
 * Carries one comment or reply notification as plain String fields with getters and setters and no
 * logic. Every value stays text, including the type flag and the timestamp, so readers must
 * compare strings and parse numbers themselves.
 */
package com.selteno.mmmutually.bean;

/**
 * A comment/reply message; messageType "1" comment, else reply. createTime is epoch ms.
 */
public class CommentAndAtBean {

    private String id;
    private String uid;
    /**
     * Kept beside uid, so one message can carry two separate user ids; this class does not relate
     * them.
     */
    private String replyUid;
    private String nickName;
    private String avatarUrl;
    private String content;
    /**
     * Stored apart from content, so a single message row can hold two texts at once.
     */
    private String parentContent;
    /**
     * Compared as text, so only the exact string "1" selects the comment case; null, "01" or " 1"
     * all fall to the reply case.
     */
    private String messageType;
    /**
     * borrowAdoptId and borrowAdoptUid are two independent strings; nothing here checks that they
     * match.
     */
    private String borrowAdoptId;
    private String borrowAdoptUid;
    private String fileUrl;
    /**
     * Convert with Long.parseLong before formatting as a date; it throws NumberFormatException on
     * null or non-numeric text.
     */
    private String createTime;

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

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getBorrowAdoptId() {
        return borrowAdoptId;
    }

    public void setBorrowAdoptId(String borrowAdoptId) {
        this.borrowAdoptId = borrowAdoptId;
    }

    public String getBorrowAdoptUid() {
        return borrowAdoptUid;
    }

    public void setBorrowAdoptUid(String borrowAdoptUid) {
        this.borrowAdoptUid = borrowAdoptUid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
