/*
 * Holds the per-shop cart wrappers; the list starts empty and the setter replaces it wholesale.
 */
package com.lorbefen.mall.model.cart;

import java.util.ArrayList;
import java.util.List;

public class CartWrap {
    private List<CartShopWrap> shopCarts = new ArrayList<CartShopWrap>();

    public List<CartShopWrap> getShopCarts() {
        return shopCarts;
    }

    public void setShopCarts(List<CartShopWrap> shopCarts) {
        this.shopCarts = shopCarts;
    }
}
