/*
 * Describes a purchase by its order amount, quantity and discount amount;
 * Higos.isOverOrderAmountLimit compares getOrderAmount against a limit.
 */
package com.lorbefen.mall.model.higo;

public interface HigoData {

    public long getOrderAmount();

    public int getQuantity();

    public long getDiscountAmount();
}
