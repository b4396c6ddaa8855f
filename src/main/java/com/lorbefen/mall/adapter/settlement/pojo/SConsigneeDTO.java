/*
 * Consignee row that reads and writes the delivery address kept in the shared
 * SettlementAdapterData, so a change made here is seen by every other object holding that data.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.consignee.MKConsignee;
import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;
import com.lorbefen.mall.adapter.settlement.SettlementObject;
import com.lorbefen.mall.fragment.CartOrderFragment;

/**
 * 展示收货地址
 */
public class SConsigneeDTO extends SettlementObject {

    private SettlementAdapterData data;

    public SConsigneeDTO(SettlementAdapterData data) {
        this.data = data;
    }

    /**
     * Setting the address puts nothing into the request by itself; SDeliveryTypeDTO.processRequest
     * later reads it from the adapter data and copies it into each shop's order.
     */
    public void setConsignee(MKConsignee consignee){
        this.data.setConsignee(consignee);
    }

    public MKConsignee getConsignee(){
        return this.data.getConsignee();
    }


    @Override
    public void processRequest(SettlementAdapterData adapterData, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException {
        //do nothing
    }
}
