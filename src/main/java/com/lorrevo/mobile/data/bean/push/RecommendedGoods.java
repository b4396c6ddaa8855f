/*
 * Holds one recommended item from a push: ids, short name, status, a min and max price as longs, a
 * picture URL and a video id. It implements Parcelable so it can pass between Android components,
 * writing and reading its seven fields in one fixed order. CREATOR, a RecommendedGoodsCreator,
 * rebuilds instances through the protected Parcel constructor.
 */
package com.lorrevo.mobile.data.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedGoods implements Parcelable {
    private String item_uid;

    private String item_short_name;

    private int status;

    private long min_price;

    private long max_price;

    private String item_pic_url;


    private String video_id;

    /**
     * Android looks up this public static field by name to unparcel the class, so removing or
     * renaming it breaks reading.
     */
    public static final Parcelable.Creator<RecommendedGoods> CREATOR = new RecommendedGoodsCreator();

    public RecommendedGoods() {

    }

    /**
     * Reads must mirror writeToParcel exactly, field by field and type by type; swapping two reads
     * or adding a field on one side only shifts every later value.
     */
    protected RecommendedGoods(Parcel in) {
        this.item_uid = in.readString();
        this.item_short_name = in.readString();
        this.status = in.readInt();
        this.min_price = in.readLong();
        this.max_price = in.readLong();
        this.item_pic_url = in.readString();
        this.video_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.item_uid);
        dest.writeString(this.item_short_name);
        dest.writeInt(this.status);
        dest.writeLong(this.min_price);
        dest.writeLong(this.max_price);
        dest.writeString(this.item_pic_url);
        dest.writeString(this.video_id);
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public String getItem_short_name() {
        return item_short_name;
    }

    public void setItem_short_name(String item_short_name) {
        this.item_short_name = item_short_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMin_price() {
        return min_price;
    }

    public void setMin_price(long min_price) {
        this.min_price = min_price;
    }

    public long getMax_price() {
        return max_price;
    }

    public void setMax_price(long max_price) {
        this.max_price = max_price;
    }

    public String getItem_pic_url() {
        return item_pic_url;
    }

    public void setItem_pic_url(String item_pic_url) {
        this.item_pic_url = item_pic_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
