package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;

/**
 * "Choose a pay type" row; the pay type is chosen later, so it adds nothing to the order.
 */
public class SChoosePayTypeDTO extends SettlementObject {
    @Override
    public void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) {
    }
}
