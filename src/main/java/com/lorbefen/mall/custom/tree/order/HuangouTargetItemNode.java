/*
 * Shares OrderItemNode's data and behaviour; the separate class lets consumers recognise the
 * target item by type.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;

/**
 * HuangouBlockNode内部的目标商品节点
 */
public class HuangouTargetItemNode extends OrderItemNode {

    public HuangouTargetItemNode(MKOrder.OrderItem orderItem) {
        super(orderItem);
    }
}
