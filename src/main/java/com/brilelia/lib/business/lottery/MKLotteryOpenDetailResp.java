/*
 * Response whose Data wraps one MKLotteryOpenDetail under compute_detail. getData returns Data,
 * and both Data and compute_detail are null until set, so readers must check each level.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKLotteryOpenDetailResp extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKLotteryOpenDetail compute_detail;

        public MKLotteryOpenDetail getCompute_detail() {
            return compute_detail;
        }

        public void setCompute_detail(MKLotteryOpenDetail compute_detail) {
            this.compute_detail = compute_detail;
        }
    }
}
