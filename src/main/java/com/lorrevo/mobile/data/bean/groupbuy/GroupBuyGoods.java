/*
 * Is the data part of the goods detail response. It has the same three fields as
 * GroupBuyDetailDataBean, but its item is typed GroupBuyGoodsItem, and it only stores and returns
 * them.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

/**
 * 拼团商品信息组
 */
public class GroupBuyGoods implements Serializable {

    private long time;     		//返回时间
    /**
     * A String, not a boolean, so callers must compare its text.
     */
    private String support_store;     //是否支持门店提货
    private GroupBuyGoodsItem item;   		//商品具体信息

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

    public GroupBuyGoodsItem getItem() {
        return item;
    }

    public void setItem(GroupBuyGoodsItem item) {
        this.item = item;
    }
}
