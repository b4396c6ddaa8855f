/*
 * Wraps one public, mutable boolean flag that is set at construction.
 */
package com.lorbefen.mall.event;

/**
 * 购物车删除商品事件
 */
public class CartDeleteGoodEvent {
    public boolean deleted;

    public CartDeleteGoodEvent(boolean deleted) {
        this.deleted = deleted;
    }
}
