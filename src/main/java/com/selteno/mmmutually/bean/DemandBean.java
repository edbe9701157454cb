/*
 * Holds one row of a user's demand list: its title, price, city and area, image, status and
 * creation time. All values are Strings with plain accessors and no logic.
 */
package com.selteno.mmmutually.bean;

/**
 * A demand in a user's demand list; createTime is epoch ms.
 */
public class DemandBean {

    private String id;
    private String title;
    /**
     * Kept as a String rather than a number, so it must be parsed before any arithmetic or
     * comparison.
     */
    private String money;
    private String city;
    private String area;
    /**
     * Parse with Long.parseLong before building a date; that call throws NumberFormatException on
     * null or non-numeric text.
     */
    private String createTime;
    private String imgUrl;
    /**
     * Raw status text; this class maps no values to states.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
