/*
 * Supplies VideoRejectBean.CREATOR: it rebuilds one object from a Parcel through the protected
 * constructor and allocates arrays of the given size.
 */
package com.lorrevo.mobile.data.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoRejectBeanCreator implements Parcelable.Creator<VideoRejectBean>{
    @Override
    public VideoRejectBean createFromParcel(Parcel in) {
        return new VideoRejectBean(in);
    }

    @Override
    public VideoRejectBean[] newArray(int size) {
        return new VideoRejectBean[size];
    }
}
