/*
 * Carries the sale set id string given at construction in a public field.
 */
package com.lorbefen.mall.event;

/**
 * 组合购物车添加事件
 */
public class SaleSetAddCartEvent {

    public String saleSetId;

    public SaleSetAddCartEvent(String saleSetId) {
        this.saleSetId = saleSetId;
    }
}
