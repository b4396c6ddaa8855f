/*
 * Response carrying a page of items: Data holds total_count and an MKItem array, and getData is
 * overridden to return Data directly.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKItemListResponse extends MKBaseResponse {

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
         * total_count is set on its own, so it can be larger than the array, for example
         * total_count 42 arriving with an item_list of 10.
         */
        private int total_count;
        private MKItem[] item_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public MKItem[] getItem_list() {
            return item_list;
        }

        public void setItem_list(MKItem[] item_list) {
            this.item_list = item_list;
        }
    }
}
