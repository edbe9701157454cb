/*
 * Two-string holder with getters and setters; neither value is checked, so either may be null when
 * the data lacks it.
 */
package com.selteno.mmmutually.bean;

/**
 * A common question; jumpAddress is the page to open.
 */
public class QuestionBean {

    private String content;
    private String jumpAddress;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpAddress() {
        return jumpAddress;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }
}
