/*
 * Is the data part of the detail response: a long time value, the GroupBuyDetail item, and
 * support_store as a String. It only stores and returns them, and item is null when absent.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

public class GroupBuyDetailDataBean implements Serializable {

    private long time;
    private GroupBuyDetail item;
    private String support_store;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public GroupBuyDetail getItem() {
        return item;
    }

    public void setItem(GroupBuyDetail item) {
        this.item = item;
    }

    public String getSupport_store() {
        return support_store;
    }

    public void setSupport_store(String support_store) {
        this.support_store = support_store;
    }

}
