/*
 * Holds one public, mutable boolean flag given at construction.
 */
package com.lorbefen.mall.event;

/**
 * 购物车刷新
 */
public class CartRefreshEvent {
    public boolean refresh;

    public CartRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
