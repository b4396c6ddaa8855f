/*
 * Holds a cart as one list of MKCartItem entries, stored and returned by reference and null until
 * set.
 */
package com.brilelia.lib.business.trade.cart;

import java.io.Serializable;
import java.util.List;

public class MKCart implements Serializable {

    private List<MKCartItem> cart_item_list;

    public List<MKCartItem> getCart_item_list() {
        return cart_item_list;
    }

    public void setCart_item_list(List<MKCartItem> cart_item_list) {
        this.cart_item_list = cart_item_list;
    }
}
