/*
 * Holds the binding values for two payment channels, an auth info string and two nicknames, all as
 * plain get/set pairs with no parceling and no checks on the values.
 */
package com.selteno.mmmutually.bean;

public class BindPayTypeBean {

    private String bindWx;
    private String bindAli;
    private String authInfoStr;

    /**
     * These two fields are package-private rather than private, so other classes in this package
     * can read and write them without going through the accessors.
     */
    String wxNickName;
    String zfbNickName;

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getZfbNickName() {
        return zfbNickName;
    }

    public void setZfbNickName(String zfbNickName) {
        this.zfbNickName = zfbNickName;
    }

    public String getBindWx() {
        return bindWx;
    }

    public void setBindWx(String bindWx) {
        this.bindWx = bindWx;
    }

    public String getBindAli() {
        return bindAli;
    }

    public void setBindAli(String bindAli) {
        this.bindAli = bindAli;
    }

    public String getAuthInfoStr() {
        return authInfoStr;
    }

    public void setAuthInfoStr(String authInfoStr) {
        this.authInfoStr = authInfoStr;
    }
}
