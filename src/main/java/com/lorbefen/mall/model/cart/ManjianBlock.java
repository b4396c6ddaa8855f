/*
 * Groups cart items that share the same manjian discount infos; CartShopWrap adds only items whose
 * lists match the first item's.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;

import java.util.ArrayList;
import java.util.List;

public class ManjianBlock {
    private List<MKItemDiscountInfo> discountInfos;
    private List<CartItemWrap> items = new ArrayList<CartItemWrap>();

    public void addItem(CartItemWrap cartItemWrap) {
        items.add(cartItemWrap);
        // The block's infos are the first item's live list, taken by reference.
        if (discountInfos == null) {
            discountInfos = cartItemWrap.getManjianInfos();
        }

    }

    public List<MKItemDiscountInfo> getDiscountInfos() {
        return discountInfos;
    }

    public List<CartItemWrap> getItems() {
        return items;
    }
}
