/*
 * Narrows the base response's data to CartExchangeResult. That holds the activity id, a tips text
 * and the items that can be taken in exchange. All three fields are read-only here.
 */
package com.lorrevo.mobile.data.bean.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items that can be taken in exchange under one cart activity.
 */
public class CartExchangeResponse extends MKBaseResponse {

    private CartExchangeResult data;

    @Override
    public CartExchangeResult getData() {
        return data;
    }

    public static class CartExchangeResult implements Serializable {

        private String activity_id;
        private String tips;
        /**
         * Items use the same CartResponse.CartItem type as the cart's own item list.
         */
        private ArrayList<CartResponse.CartItem> item_list;

        public String getActivity_id() {
            return activity_id;
        }

        public String getTips() {
            return tips;
        }

        public ArrayList<CartResponse.CartItem> getItem_list() {
            return item_list;
        }
    }
}
