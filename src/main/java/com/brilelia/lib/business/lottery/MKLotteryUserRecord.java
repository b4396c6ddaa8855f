/*
 * Serializable record of one user's lottery participation: a mobile, an attend_count and a time,
 * each kept exactly as set.
 */
package com.brilelia.lib.business.lottery;

import java.io.Serializable;

public class MKLotteryUserRecord implements Serializable {

    private String mobile;
    private int attend_count;
    /**
     * time stays a String, and nothing here parses or formats it.
     */
    private String time;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAttend_count() {
        return attend_count;
    }

    public void setAttend_count(int attend_count) {
        this.attend_count = attend_count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
