/*
 * Node for a plain order item; buildOrderItem gives it one ServiceNode per service.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

public class OrderItemNode extends OrderBaseNode<MKOrder.OrderItem> {

    public OrderItemNode(MKOrder.OrderItem orderItem) {
        super(orderItem);
    }

}
