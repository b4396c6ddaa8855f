/*
 * Response for a list of user participation records, with Data holding a total count next to the
 * MKLotteryUserRecord list.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKLotteryUserRecordListResp extends MKBaseResponse {

    private Data data;

    /**
     * Narrows the base getData to Data, so callers need no cast.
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
         * total_count is kept separately and is not computed from the list size.
         */
        private int total_count;
        private List<MKLotteryUserRecord> user_record_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKLotteryUserRecord> getUser_record_list() {
            return user_record_list;
        }

        public void setUser_record_list(List<MKLotteryUserRecord> user_record_list) {
            this.user_record_list = user_record_list;
        }
    }
}
