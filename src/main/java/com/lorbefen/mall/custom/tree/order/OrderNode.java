/*
 * Node for one order; its children come from the order's item list.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

public class OrderNode extends OrderBaseNode<MKOrder> {

    public OrderNode(MKOrder order) {
        super(order);
    }
}
