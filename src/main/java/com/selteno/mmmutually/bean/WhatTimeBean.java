/*
 * Holder of three Strings with no parsing or validation, so nothing checks that endTime follows
 * startTime or that the date matches its stated form.
 */
package com.selteno.mmmutually.bean;

/**
 * One scheduled slot of a demand: date "y-M-d", startTime/endTime "HH:00".
 */
public class WhatTimeBean {

    private String date;
    private String startTime;
    private String endTime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
