package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;

/**
 * Divider row between settlement blocks; it adds nothing to the order.
 */
public class SDividerDTO extends SettlementObject {
    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) {
    }
}
