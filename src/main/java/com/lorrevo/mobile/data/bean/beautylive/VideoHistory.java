/*
 * Holds one consultation record as plain fields with getters and setters. ba_info and item_list
 * link the adviser's details and the recommended goods; every field starts null or 0 until set.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import java.io.Serializable;
import java.util.List;

/**
 * One past video consultation: the adviser, when it started (epoch milliseconds), how long it
 * lasted (seconds) and the goods recommended during it.
 */
public class VideoHistory implements Serializable {
    private String video_id;
    private BADetail ba_info;
    /**
     * Epoch milliseconds, unlike time_long.
     */
    private long start_time;
    /**
     * Seconds, so the end is start_time + time_long * 1000. For example, 1,000,000 and 90 give
     * 1,090,000.
     */
    private long time_long;
    private List<VideoRecommendedGoods> item_list;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public BADetail getBa_info() {
        return ba_info;
    }

    public void setBa_info(BADetail ba_info) {
        this.ba_info = ba_info;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getTime_long() {
        return time_long;
    }

    public void setTime_long(long time_long) {
        this.time_long = time_long;
    }

    public List<VideoRecommendedGoods> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<VideoRecommendedGoods> item_list) {
        this.item_list = item_list;
    }
}
