/*
 * Holds two expiry times, one for paying and one for confirming, as unparsed strings with plain
 * get/set access and no conversion.
 */
package com.selteno.mmmutually.bean;

public class PayTimeBean {

    private String expirePayTime;
    private String expireConfirmTime;

    public String getExpirePayTime() {
        return expirePayTime;
    }

    public void setExpirePayTime(String expirePayTime) {
        this.expirePayTime = expirePayTime;
    }

    public String getExpireConfirmTime() {
        return expireConfirmTime;
    }

    public void setExpireConfirmTime(String expireConfirmTime) {
        this.expireConfirmTime = expireConfirmTime;
    }
}
