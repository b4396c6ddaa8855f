/*
 * Payload of GoodsApiBean: pairs a server time and a store id string with the GoodsItem that
 * carries the product details. Fields are plain values, set and read without checks.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 产品信息实体类
 */
public class Goods implements Serializable{

    private long time;  //服务器时间

    private String support_store; //门店id

    /**
     * Null until setItem is called, so readers should check it before reaching into the item.
     */
    private GoodsItem item;    //产品信息bean

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSupport_store() {
        return support_store;
    }

    public void setSupport_store(String support_store) {
        this.support_store = support_store;
    }

    public GoodsItem getItem() {
        return item;
    }

    public void setItem(GoodsItem item) {
        this.item = item;
    }
}
