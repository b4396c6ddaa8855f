package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

/**
 * One spec of a cart item's SKU: its name (e.g. colour) and value (e.g. red).
 */
public class CartSkuSpecBean implements Serializable {

    private String name;
    private String values;

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }
}
