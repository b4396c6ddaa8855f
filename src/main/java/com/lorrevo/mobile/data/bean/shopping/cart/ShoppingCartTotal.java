/*
 * Response wrapper for the shopping cart total: it narrows the inherited getData to return the
 * ShoppingCartData held in its own field.
 */
package com.lorrevo.mobile.data.bean.shopping.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

public class ShoppingCartTotal extends MKBaseResponse {

    private ShoppingCartData data;

    @Override
    public ShoppingCartData getData() {
        return this.data;
    }

    public void setData(ShoppingCartData data) {
        this.data = data;
    }
}
