/*
 * Holds the result of starting a live video, namely a status, a video id and an IM account id, and
 * implements Parcelable so it can be passed between Android components.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoStartBean implements Parcelable{
    private int status;
    private String video_id;
    private String ba_im_id;

    /**
     * Reads fields in the exact order writeToParcel writes them, an int then two strings; changing
     * one side without the other misreads every later field.
     */
    protected VideoStartBean(Parcel in) {
        status = in.readInt();
        video_id = in.readString();
        ba_im_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(video_id);
        dest.writeString(ba_im_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoStartBean> CREATOR = new Creator<VideoStartBean>() {
        @Override
        public VideoStartBean createFromParcel(Parcel in) {
            return new VideoStartBean(in);
        }

        @Override
        public VideoStartBean[] newArray(int size) {
            return new VideoStartBean[size];
        }
    };

    public String getBa_im_id() {
        return ba_im_id;
    }

    public void setBa_im_id(String ba_im_id) {
        this.ba_im_id = ba_im_id;
    }

    /**
     * Public no-argument constructor for building an instance without a Parcel; fields keep their
     * defaults, status 0 and null strings.
     */
    public VideoStartBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }


}
