/*
 * Response for a page of past results: Data holds total_count and a list of MKLotteryResult
 * entries named crowd_funding_result_list, and getData returns Data with the narrower type.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKLotteryHistoryResp extends MKBaseResponse {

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
         * total_count is set apart from the list, so it can be larger than the list, for example
         * 57 against a page of 20.
         */
        private int total_count;
        private List<MKLotteryResult> crowd_funding_result_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKLotteryResult> getCrowd_funding_result_list() {
            return crowd_funding_result_list;
        }

        public void setCrowd_funding_result_list(List<MKLotteryResult> crowd_funding_result_list) {
            this.crowd_funding_result_list = crowd_funding_result_list;
        }
    }
}
