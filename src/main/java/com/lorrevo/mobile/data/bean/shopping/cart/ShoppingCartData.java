package com.lorrevo.mobile.data.bean.shopping.cart;

import java.io.Serializable;

/**
 * The cart count answer's data: how many items the user's cart holds.
 */
public class ShoppingCartData implements Serializable {

    private int total_count;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
