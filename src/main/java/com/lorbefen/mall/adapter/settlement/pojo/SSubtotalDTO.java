package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.adapter.settlement.ShopData;

/**
 * One shop's subtotal row: item count and amount, read from the shop's data when shown; it adds
 * nothing to the order.
 */
public class SSubtotalDTO extends SettlementObject {
    private ShopData shopData;

    public SSubtotalDTO(ShopData shopData) {
        this.shopData = shopData;
    }

    public ShopData getShopData() {
        return shopData;
    }

    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) {
    }
}
