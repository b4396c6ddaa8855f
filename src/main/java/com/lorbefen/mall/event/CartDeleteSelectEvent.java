/*
 * Wraps a single public boolean flag passed in at construction; nothing else.
 */
package com.lorbefen.mall.event;

/**
 * 购物车删除选中商品事件
 */
public class CartDeleteSelectEvent {

    public boolean deleteSelected;

    public CartDeleteSelectEvent(boolean deleteSelected) {
        this.deleteSelected = deleteSelected;
    }
}
