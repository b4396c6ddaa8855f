/*
 * Response wrapping the current state of one auction: Data holds an MKAuction together with two
 * longs, time and time_interval, and getData returns that Data with the narrower type.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKAuctionStatusResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKAuction auction;
        /**
         * time and time_interval are stored as given. This class does not compare them with the
         * auction's start or end times.
         */
        private long time;
        private long time_interval;

        public MKAuction getAuction() {
            return auction;
        }

        public void setAuction(MKAuction auction) {
            this.auction = auction;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime_interval() {
            return time_interval;
        }

        public void setTime_interval(long time_interval) {
            this.time_interval = time_interval;
        }
    }
}
