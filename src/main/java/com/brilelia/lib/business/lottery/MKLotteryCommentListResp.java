/*
 * Response for a page of comments: Data holds total_count and a list of MKLotteryComment entries
 * named crowd_funding_comment_list, and getData returns Data with the narrower type.
 */
package com.brilelia.lib.business.lottery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKLotteryCommentListResp extends MKBaseResponse {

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
        private List<MKLotteryComment> crowd_funding_comment_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKLotteryComment> getCrowd_funding_comment_list() {
            return crowd_funding_comment_list;
        }

        public void setCrowd_funding_comment_list(List<MKLotteryComment> crowd_funding_comment_list) {
            this.crowd_funding_comment_list = crowd_funding_comment_list;
        }
    }
}
