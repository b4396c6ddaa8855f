/*
 * Holds a ba_id and a video_id and moves them through a Parcel, with VideoRejectBeanCreator as its
 * CREATOR.
 */
package com.lorrevo.mobile.data.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoRejectBean implements Parcelable{
    private String ba_id;
    private String video_id;

    public static final Parcelable.Creator<VideoRejectBean> CREATOR = new VideoRejectBeanCreator();

    public VideoRejectBean(){

    }

    /**
     * Reads in the same order writeToParcel writes, ba_id then video_id; both are strings, so a
     * swap would not fail but would quietly exchange their values.
     */
    protected VideoRejectBean(Parcel in) {
        this.ba_id = in.readString();
        this.video_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ba_id);
        dest.writeString(this.video_id);
    }


    public String getBa_id() {
        return ba_id;
    }

    public void setBa_id(String ba_id) {
        this.ba_id = ba_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
