/*
 * Wraps one MKLottery in its own type so it can serve as a distinct item model; the reference is
 * kept as given.
 */
package com.lorbefen.mall.adapter.lottery.pojo;

import com.brilelia.lib.business.lottery.MKLottery;

public class LotteryStatus {
    private MKLottery lottery;

    public LotteryStatus(MKLottery lottery) {
        this.lottery = lottery;
    }

    public MKLottery getLottery() {
        return lottery;
    }

    public void setLottery(MKLottery lottery) {
        this.lottery = lottery;
    }
}
