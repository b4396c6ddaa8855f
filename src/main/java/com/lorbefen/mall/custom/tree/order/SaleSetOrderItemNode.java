/*
 * Node for a sale-set item; TreeBuilder gives it one child per item in the set.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

/**
 * 套装商品
 */
public class SaleSetOrderItemNode extends OrderItemNode {


    public SaleSetOrderItemNode(MKOrder.OrderItem orderItem) {
        super(orderItem);
    }
}
