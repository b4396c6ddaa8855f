/*
 * Base for settlement rows that help build the order request. Each row implements processRequest()
 * to add its data to a shared MultiAddOrderRequest.
 */
package com.lorbefen.mall.adapter.settlement;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorbefen.mall.adapter.settlement.pojo.MultiAddOrderRequest;
import com.lorbefen.mall.fragment.CartOrderFragment;

import java.io.Serializable;
import java.util.List;

public abstract class SettlementObject implements Serializable {

    protected MKOrder getOrder(String shopId, MultiAddOrderRequest request) {
        List<MKOrder> orders = request.getOrders();
        if (orders != null && orders.size() > 0) {
            for (MKOrder order : orders) {
                // shopId must be non-null. Returns the first order with an equal shop id, or null
                // when the request has no orders or none matches.
                if (shopId.equals(order.getShop_id())) {
                    return order;
                }
            }
        }
        return null;
    }

    public abstract void processRequest(SettlementAdapterData data, MultiAddOrderRequest request) throws CartOrderFragment.AddOrderIllegalArgumentException;
}
