/*
 * Response carrying the status of one MkSecondKill: Data pairs it with current_time and
 * time_interval, and getData is overridden so callers receive Data without a cast.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKSecondKillStatusResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MkSecondKill seckill;
        /**
         * Both longs default to 0 if unset, and no field here is compared with the seckill's
         * start_time or end_time.
         */
        private long current_time;
        private long time_interval;

        public MkSecondKill getSeckill() {
            return seckill;
        }

        public void setSeckill(MkSecondKill seckill) {
            this.seckill = seckill;
        }

        public long getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public long getTime_interval() {
            return time_interval;
        }

        public void setTime_interval(long time_interval) {
            this.time_interval = time_interval;
        }
    }
}
