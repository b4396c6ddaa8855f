package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

/**
 * One row of the cart list: its kind (slogan, trade header, group, item...) and what it shows.
 */
public class CartItemBean implements Serializable {

    private int type;
    private Object result;

    public CartItemBean(int type, Object result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public Object getResult() {
        return result;
    }
}
