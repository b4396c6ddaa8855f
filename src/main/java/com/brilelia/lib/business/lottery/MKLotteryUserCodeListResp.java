/*
 * Response for a page of lottery codes: the base response wraps a Data object that pairs a total
 * count with the MKLotteryCode list.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKLotteryUserCodeListResp extends MKBaseResponse {

    private Data data;

    /**
     * Narrows the base getData to Data, so callers reach the list without casting.
     */
    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * total_count is stored apart from the list and is never derived from its size.
         */
        private int total_count;
        private List<MKLotteryCode> crowd_funding_code_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKLotteryCode> getCrowd_funding_code_list() {
            return crowd_funding_code_list;
        }

        public void setCrowd_funding_code_list(List<MKLotteryCode> crowd_funding_code_list) {
            this.crowd_funding_code_list = crowd_funding_code_list;
        }
    }
}
