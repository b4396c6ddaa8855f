/*
 * Root of the order tree, holding the whole list, with one OrderNode child per order.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

import java.util.List;

public class OrderListNode extends OrderBaseNode<List<MKOrder>> {

    public OrderListNode(List<MKOrder> orderList) {
        super(orderList);
    }
}
