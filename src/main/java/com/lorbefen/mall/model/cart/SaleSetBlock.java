/*
 * Pairs a sale-set cart item with sub-item wraps built from its activity's item list; the
 * sub-items carry no discount infos.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.trade.cart.MKCartItem;

import java.util.ArrayList;
import java.util.List;

public class SaleSetBlock {
    CartItemWrap mainItem;
    List<CartItemWrap> subItems = new ArrayList<CartItemWrap>();

    public CartItemWrap getMainItem() {
        return mainItem;
    }

    /**
     * Each call appends the activity's items to subItems without clearing earlier ones; the main
     * item needs non-null activity info.
     */
    public void setMainItem(CartItemWrap mainItem) {
        this.mainItem = mainItem;
        for (MKCartItem cartItem : this.mainItem.getCartItem().getActivity_info().getItem_list()) {
            subItems.add(new CartItemWrap(cartItem));
        }
    }

    public List<CartItemWrap> getSubItems() {
        return subItems;
    }
}
