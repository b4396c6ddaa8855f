/*
 * Exposes the fragment's amounts to HigoData as live sums: each getter reads the fragment's fields
 * at call time, so later changes to them show up without building a new object.
 */
package com.lorbefen.mall.fragment;

import com.lorbefen.mall.model.higo.HigoData;

class ShopCartFragment$1 implements HigoData {
    final ShopCartFragment fragment;
    final int             position;

    ShopCartFragment$1(ShopCartFragment shopCartFragment, int i) {
        this.fragment = shopCartFragment;
        this.position = i;
    }

    @Override
    public long getOrderAmount() {
        return this.fragment.baseAmount + this.fragment.extraAmount;
    }

    @Override
    public long getDiscountAmount() {
        // Example: base 100, extra 20 and additional 5 give an order amount of 120 and a discount
        // amount of 125.
        return (this.fragment.baseAmount + this.fragment.extraAmount) + this.fragment.additionalAmount;
    }

    @Override
    public int getQuantity() {
        // Returns the int given to the constructor unchanged.
        return this.position;
    }
}
