/*
 * Holds one batch of DanMu entries together with a total count and a refresh interval. Every field
 * is a plain value, set through its setter and read back unchanged.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 弹幕数据
 */
public class DanMuBean implements Serializable{
    /**
     * total is stored independently of value, so it need not equal value.size(); read each one on
     * its own.
     */
    private int total;  //总条数
    private long time_interval; // 多久更新一次弹幕 ms
    private List<DanMu> value;  //评论内容

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTime_interval(long time_interval) {
        this.time_interval = time_interval;
    }

    public void setValue(List<DanMu> value) {
        this.value = value;
    }

    public int getTotal() {
        return total;
    }

    public long getTime_interval() {
        return time_interval;
    }

    public List<DanMu> getValue() {
        return value;
    }
}
