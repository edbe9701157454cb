/*
 * Holds one borrow/adopt list row: two ids, the owner's uid, title, price, city and area, avatar
 * and image list. All values are Strings with plain accessors and no logic.
 */
package com.selteno.mmmutually.bean;

/**
 * A borrow/adopt row of the lists; fileUrl is a comma list.
 */
public class MutuallyBean {

    /**
     * id and borrowAdoptId are two separate fields; nothing here relates one to the other.
     */
    private String id;
    private String borrowAdoptId;
    private String uid;
    private String title;
    /**
     * Kept as text, so parse it before any arithmetic.
     */
    private String money;
    private String city;
    private String area;
    private String avatarUrl;
    /**
     * Split on commas to get each image. For example, "a.jpg,b.jpg" gives two entries, and text
     * with no comma gives one. Calling split on a null value throws NullPointerException.
     */
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBorrowAdoptId() {
        return borrowAdoptId;
    }

    public void setBorrowAdoptId(String borrowAdoptId) {
        this.borrowAdoptId = borrowAdoptId;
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
