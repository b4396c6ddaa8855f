package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;

/**
 * Row shown when no consignee is set; it adds nothing to the order.
 */
public class SConsigneeEmptyDTO extends SettlementObject {
    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) {
    }
}
