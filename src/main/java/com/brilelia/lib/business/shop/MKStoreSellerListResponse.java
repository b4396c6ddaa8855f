/*
 * Wraps a reply whose Data holds a list of MKStore entries next to an int total_count; getData
 * returns that Data in place of the base type.
 */
package com.brilelia.lib.business.shop;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKStoreSellerListResponse extends MKBaseResponse {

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
         * Stored apart from store_list, so nothing keeps it equal to the list's size; it may read
         * 10 while the list holds 3.
         */
        private int total_count;
        private List<MKStore> store_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKStore> getStore_list() {
            return store_list;
        }

        public void setStore_list(List<MKStore> store_list) {
            this.store_list = store_list;
        }
    }
}
