/*
 * Tree node for an order item with Huangou activity, filled by TreeBuilder.buildHuangouBlock.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

public class HuangouBlockNode extends OrderBaseNode<MKOrder.OrderItem> {

    public HuangouBlockNode(MKOrder.OrderItem orderItem) {
        super(orderItem);
    }
}
