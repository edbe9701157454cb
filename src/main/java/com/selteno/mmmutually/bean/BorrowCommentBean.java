/*
 * Holds one page of a post's comments: a count kept as text and a list of top-level comments, each
 * carrying its own nested replies.
 */
package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * Comments of a post; total "0" means none.
 */
public class BorrowCommentBean {

    private String total;
    private List<CommentBean> comments;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }
}
