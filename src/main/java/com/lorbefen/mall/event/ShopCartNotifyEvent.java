/*
 * Pairs a shop id with an int count, both public, mutable and set by the constructor.
 */
package com.lorbefen.mall.event;

public class ShopCartNotifyEvent {
    public String shopId;
    public int count;

    public ShopCartNotifyEvent(String shopId, int count) {
        this.shopId = shopId;
        this.count = count;
    }
}
