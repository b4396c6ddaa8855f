/*
 * Wraps a reply that nests one MKStore inside Data, so callers read it as getData().getStore(),
 * checking each link for null.
 */
package com.brilelia.lib.business.shop;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKStoreDetailResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKStore store;

        public MKStore getStore() {
            return store;
        }

        public void setStore(MKStore store) {
            this.store = store;
        }
    }
}
