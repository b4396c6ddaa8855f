/*
 * Holds a status, a countdown, and an id and text for an activity tied to one product, reached
 * through GoodsItem.getCrush.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 商品砍价实体类
 */
public class GoodsCrush implements Serializable{

    /**
     * Status and countdown are stored as given; nothing here checks ranges, converts units or
     * counts the countdown down.
     */
    private int status;
    private long countdown;
    private String crushId; // 砍价活动id
    private String crushInfo; // 砍价活动的介绍

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getCrushId() {
        return crushId;
    }

    public void setCrushId(String crushId) {
        this.crushId = crushId;
    }

    public String getCrushInfo() {
        return crushInfo;
    }

    public void setCrushInfo(String crushInfo) {
        this.crushInfo = crushInfo;
    }
}
