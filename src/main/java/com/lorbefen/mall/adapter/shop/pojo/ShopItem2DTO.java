/*
 * Pairs two items that are fixed at construction, since there are no setters. Either item may be
 * null, as nothing checks them.
 */
package com.lorbefen.mall.adapter.shop.pojo;

import com.brilelia.lib.business.item.get.MKItem;

public class ShopItem2DTO {
    private MKItem item1;
    private MKItem item2;

    public ShopItem2DTO(MKItem item1, MKItem item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public MKItem getItem1() {
        return this.item1;
    }

    public MKItem getItem2() {
        return this.item2;
    }
}
