/*
 * Models a two-level comment thread. Each top-level comment holds its author fields, text, time, a
 * status flag and a city, plus a list of RepliesBean entries. Replies are flat and have no
 * children of their own. Every value is a String, and the children list is exactly what was set,
 * so it is null until setChildren is called.
 */
package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * A top-level comment with its replies (children).
 */
public class CommentBean {

    private String id;
    private String uid;
    private String nickName;
    private String avatarUrl;
    private String content;
    private String createTime;
    /**
     * A plain text flag, repeated on each reply; no values for it are defined in this class.
     */
    private String masterStatus;
    private String city;
    /**
     * Null until setChildren runs, so code that walks the replies should check for null as well as
     * for an empty list.
     */
    private List<RepliesBean> children;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMasterStatus() {
        return masterStatus;
    }

    public void setMasterStatus(String masterStatus) {
        this.masterStatus = masterStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<RepliesBean> getChildren() {
        return children;
    }

    public void setChildren(List<RepliesBean> children) {
        this.children = children;
    }

    /**
     * Static nested class, so it can be built without an outer CommentBean. It has no children
     * field, which caps the thread at two levels.
     */
    public static class RepliesBean {

        private String id;
        private String uid;
        private String nickName;
        /**
         * Held alongside nickName, so each reply carries two display names.
         */
        private String replyNickName;
        private String avatarUrl;
        private String content;
        /**
         * Kept as a String, with no format fixed by this class.
         */
        private String createTime;
        private String masterStatus;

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMasterStatus() {
            return masterStatus;
        }

        public void setMasterStatus(String masterStatus) {
            this.masterStatus = masterStatus;
        }
    }
}
