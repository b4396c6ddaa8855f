/*
 * Item model pairing a title string with an MKLottery, both set at construction and replaceable
 * through setters. The lottery reference is stored as passed, so changes made elsewhere to that
 * object show through here.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

import com.brilelia.lib.business.lottery.MKLottery;

public class LotteryTitleSkip {
    private MKLottery lottery;
    private String title;
    public LotteryTitleSkip(MKLottery lottery, String title) {
        this.lottery = lottery;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MKLottery getLottery() {
        return lottery;
    }

    public void setLottery(MKLottery lottery) {
        this.lottery = lottery;
    }
}
