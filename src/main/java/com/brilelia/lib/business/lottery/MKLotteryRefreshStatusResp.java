/*
 * Response carrying two counts in Data, remain_count and total_count, returned through an
 * overridden getData with the narrower type.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKLotteryRefreshStatusResp extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * The two counts are independent ints. Nothing keeps remain_count at or below total_count,
         * so 5 remaining out of a total of 3 is stored as given.
         */
        private int remain_count;
        private int total_count;

        public int getRemain_count() {
            return remain_count;
        }

        public void setRemain_count(int remain_count) {
            this.remain_count = remain_count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
