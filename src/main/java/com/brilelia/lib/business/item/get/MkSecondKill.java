/*
 * Holds one seckill's uid, an int lifecycle, and its start and end times as longs.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MkSecondKill implements Serializable {

    private String seckill_uid;
    private int lifecycle;
    /**
     * start_time and end_time default to 0 and are not checked against each other, so a start
     * after the end is accepted as given.
     */
    private long start_time;
    private long end_time;

    public String getSeckill_uid() {
        return seckill_uid;
    }

    public void setSeckill_uid(String seckill_uid) {
        this.seckill_uid = seckill_uid;
    }

    public int getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(int lifecycle) {
        this.lifecycle = lifecycle;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
