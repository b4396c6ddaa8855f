/*
 * Reads HigoData from the current Store: order amount is its goods price, quantity its higo count.
 * setDataSource must run before any getter, or getDataSource throws.
 */
package com.lorbefen.mall.model.higo;

import com.lorbefen.mall.model.cart.Store;

public class StoreHigoDataSwitcher extends HigoDataSwitcher<Store> {

    @Override
    public long getOrderAmount() {
        return getDataSource().getGoodsPrice();
    }

    @Override
    public int getQuantity() {
        return getDataSource().getHigoCount();
    }

    @Override
    public long getDiscountAmount() {
        return getDataSource().getDiscountAmount();
    }
}
