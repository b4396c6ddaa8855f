/*
 * Serializable reply of the shop detail call: the fields of MKBaseResponse plus a Data wrapper
 * whose shop is an MKShopDetail.
 */
package com.brilelia.lib.multiple.shop.detail;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKShopDetailResponse extends MKBaseResponse {

    private Data data;

    /**
     * Narrows the base class's getData to return Data.
     */
    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKShopDetail shop;

        public MKShopDetail getShop() {
            return shop;
        }

        public void setShop(MKShopDetail shop) {
            this.shop = shop;
        }
    }
}
