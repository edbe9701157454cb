/*
 * Holds three counts kept as unparsed strings and makes them parcelable. writeToParcel and the
 * protected Parcel constructor work as a pair that must list the fields in the same order, and
 * CREATOR calls that constructor when the platform unparcels.
 */
package com.selteno.mmmutually.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgCountBean implements Parcelable {

    private String commentNum;
    private String zanNum;
    private String fanNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getFanNum() {
        return fanNum;
    }

    public void setFanNum(String fanNum) {
        this.fanNum = fanNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentNum);
        dest.writeString(this.zanNum);
        dest.writeString(this.fanNum);
    }

    public MsgCountBean() {
    }

    protected MsgCountBean(Parcel in) {
        this.commentNum = in.readString();
        this.zanNum = in.readString();
        this.fanNum = in.readString();
    }

    public static final Parcelable.Creator<MsgCountBean> CREATOR = new Parcelable.Creator<MsgCountBean>() {
        @Override
        public MsgCountBean createFromParcel(Parcel source) {
            return new MsgCountBean(source);
        }

        @Override
        public MsgCountBean[] newArray(int size) {
            return new MsgCountBean[size];
        }
    };
}
