/*
 * Plain holder for one user's profile, counters and session values; every field, counts and codes
 * included, is a String, so callers compare codes with string equality and parse numbers
 * themselves. UserManager hands out an instance, as AccountSafeActivity does when it reads the
 * bound phone.
 */
package com.selteno.mmmutually.bean;

/**
 * A user. token comes with the login answers, ryId is the IM connect token, ryUid the IM user id.
 * userType "0" uncertified, "1" personal, "2" shop.
 */
public class UserBean {

    private String id;
    /**
     * Session token string; requests get a "token" header only when UserManager.getUserToken
     * returns a non-empty value.
     */
    private String token;
    private String ryId;
    private String ryUid;
    /**
     * Phone as set; AccountSafeActivity formats it for display and sends it with the SMS request.
     */
    private String phone;
    private String nickName;
    private String avatarUrl;
    /**
     * Compared as a string code, so a null code matches none of the three listed values.
     */
    private String userType;
    private String sex;
    /**
     * age and birth are stored side by side with no rule tying one to the other.
     */
    private String age;
    private String birth;
    private String city;
    private String brief;
    private String iconType;
    /**
     * Counters from here to collectNum are Strings; a missing value stays null rather than "0", so
     * parse with a null check.
     */
    private String iconCount;
    private String bePraisedNum;
    private String followNum;
    private String fansNum;
    private String collectNum;
    private String attentionStatus;
    /**
     * Balance kept as a String, so it needs parsing before any arithmetic.
     */
    private String wallet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRyId() {
        return ryId;
    }

    public void setRyId(String ryId) {
        this.ryId = ryId;
    }

    public String getRyUid() {
        return ryUid;
    }

    public void setRyUid(String ryUid) {
        this.ryUid = ryUid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getIconCount() {
        return iconCount;
    }

    public void setIconCount(String iconCount) {
        this.iconCount = iconCount;
    }

    public String getBePraisedNum() {
        return bePraisedNum;
    }

    public void setBePraisedNum(String bePraisedNum) {
        this.bePraisedNum = bePraisedNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
