package com.lorrevo.mobile.data.bean.order;

import java.io.Serializable;

/**
 * One event of a delivery's tracking: when it happened and what happened.
 */
public class OrderTrackLogisticsItem implements Serializable {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
