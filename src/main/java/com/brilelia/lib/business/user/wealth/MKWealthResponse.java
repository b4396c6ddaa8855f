/*
 * Response whose data lists wealth accounts as MKWealth entries inside a nested Serializable Data;
 * getData overrides the base getter with that narrower Data type.
 */
package com.brilelia.lib.business.user.wealth;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKWealthResponse extends MKBaseResponse {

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
         * Null, not empty, when the data carried no list and nothing set one.
         */
        private List<MKWealth> wealth_account_list;

        public List<MKWealth> getWealth_account_list() {
            return wealth_account_list;
        }

        public void setWealth_account_list(List<MKWealth> wealth_account_list) {
            this.wealth_account_list = wealth_account_list;
        }
    }
}
