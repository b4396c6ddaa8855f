/*
 * Response whose data lists shops as MKShopDetail entries inside a nested Serializable Data;
 * getData overrides the base getter with that narrower type.
 */
package com.brilelia.lib.multiple.shop;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.multiple.shop.detail.MKShopDetail;

import java.io.Serializable;
import java.util.List;

public class MKShopCollectionListResponse extends MKBaseResponse {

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
         * Null, not empty, when no list was set.
         */
        private List<MKShopDetail> shop_list;

        public List<MKShopDetail> getShop_list() {
            return shop_list;
        }

        public void setShop_list(List<MKShopDetail> shop_list) {
            this.shop_list = shop_list;
        }
    }
}
