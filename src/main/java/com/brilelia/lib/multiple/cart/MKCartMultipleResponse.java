/*
 * Response whose data lists the cart grouped by shop, one MKShopCart per shop, inside a nested
 * Serializable Data; getData overrides the base getter with that narrower type.
 */
package com.brilelia.lib.multiple.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKCartMultipleResponse extends MKBaseResponse {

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
         * Null, not empty, when the data had no list.
         */
        private List<MKShopCart> shop_cart_list;

        public List<MKShopCart> getShop_cart_list() {
            return shop_cart_list;
        }

        public void setShop_cart_list(List<MKShopCart> shop_cart_list) {
            this.shop_cart_list = shop_cart_list;
        }
    }
}
