/*
 * Holds one borrow/adopt post as shown in a list, with its text, price, media and a comment count
 * plus a list of comments. The fields are strings with plain getters and setters and no parsing.
 * Unlike the detail bean, this class is not Parcelable, so it cannot be put into an Intent as it
 * stands.
 */
package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * A borrow/adopt post in a user's post list; createTime is epoch milliseconds.
 */
public class BorrowAdoptBean {

    private String id;
    private String uid;
    private String title;
    private String content;
    /**
     * money is a string, so callers must parse it before using it as a number.
     */
    private String money;
    private String fileType;
    private String fileUrl;
    /**
     * The epoch milliseconds are stored as text and must be parsed before formatting.
     */
    private String createTime;
    /**
     * The count is a separate string field and is not derived from the size of comments.
     */
    private String totalCommentsNum;
    /**
     * The list may be null when the data has no comments, so check for null before iterating.
     */
    private List<CommentBean> comments;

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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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

    public String getTotalCommentsNum() {
        return totalCommentsNum;
    }

    public void setTotalCommentsNum(String totalCommentsNum) {
        this.totalCommentsNum = totalCommentsNum;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }
}
