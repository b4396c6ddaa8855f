/*
 * Narrows the base response's data to CartCount so callers read total_count without a cast;
 * nothing here sets data or the count.
 */
package com.lorrevo.mobile.data.bean.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The number of items in the user's cart.
 */
public class CartCountResponse extends MKBaseResponse {

    private CartCount data;

    @Override
    public CartCount getData() {
        return data;
    }

    public static class CartCount implements Serializable {

        private int total_count;

        public int getTotal_count() {
            return total_count;
        }
    }
}
