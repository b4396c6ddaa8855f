package com.lorrevo.mobile.data.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a return request: the local file, the URL once uploaded, and the running upload.
 * A bean with no file is the "add a picture" slot. It is kept across a saved instance state.
 */
public class OrderReturnPicBean implements Parcelable {

    private String filePath;
    private String url;
    private String taskId;

    public OrderReturnPicBean() {
    }

    public OrderReturnPicBean(String filePath, String url, String taskId) {
        this.filePath = filePath;
        this.url = url;
        this.taskId = taskId;
    }

    protected OrderReturnPicBean(Parcel in) {
        filePath = in.readString();
        url = in.readString();
        taskId = in.readString();
    }

    public static final Creator<OrderReturnPicBean> CREATOR = new Creator<OrderReturnPicBean>() {
        @Override
        public OrderReturnPicBean createFromParcel(Parcel in) {
            return new OrderReturnPicBean(in);
        }

        @Override
        public OrderReturnPicBean[] newArray(int size) {
            return new OrderReturnPicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(url);
        dest.writeString(taskId);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
