/*
 * Wraps a paged list of group-buy entries in the shared response type. data holds the entries and
 * total_count, and getData overrides the base getter with this narrower return type.
 */
package com.brilelia.lib.business.groupbuy;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKMyGroupBuyListResp extends MKBaseResponse {

    private MKMyGroupBuyList data;

    @Override
    public MKMyGroupBuyList getData() {
        return data;
    }

    public void setData(MKMyGroupBuyList data) {
        this.data = data;
    }

    /**
     * A non-static inner class whose field names use underscores, so Gson maps the JSON keys
     * form_group_list and total_count without annotations.
     */
    public class MKMyGroupBuyList {
        private MKMyGroupBuy[] form_group_list;
        private int total_count;

        public MKMyGroupBuy[] getForm_group_list() {
            return form_group_list;
        }

        public void setForm_group_list(MKMyGroupBuy[] form_group_list) {
            this.form_group_list = form_group_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
