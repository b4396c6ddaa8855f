/*
 * Response wrapper for starting a live video, whose VideoStartBean payload can travel in an
 * Android Parcel. Only data is written to and read from the parcel; fields held by the base
 * response are not carried.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilelia.lib.business.base.MKBaseResponse;

/**
 * description: 开始直播返回实体bean
 */
public class VideoStartApiBean extends MKBaseResponse implements Parcelable{

    private VideoStartBean data;

    /**
     * Reads data with VideoStartBean's class loader, matching the single writeParcelable call in
     * writeToParcel; declaring this constructor removes the implicit no-argument one.
     */
    protected VideoStartApiBean(Parcel in) {
        data = in.readParcelable(VideoStartBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setData(VideoStartBean data) {
        this.data = data;
    }

    @Override
    public VideoStartBean getData() {
        return data;
    }

    public static final Creator<VideoStartApiBean> CREATOR = new Creator<VideoStartApiBean>() {
        @Override
        public VideoStartApiBean createFromParcel(Parcel in) {
            return new VideoStartApiBean(in);
        }

        @Override
        public VideoStartApiBean[] newArray(int size) {
            return new VideoStartApiBean[size];
        }
    };
}
