/*
 * Turns a list of orders into a node tree by recursive descent through orders, items and services.
 * Each order item becomes one of three node kinds, chosen by its activity info: no activity gives
 * a plain item node, a sale set gives a node whose children are the set's items, and Huangou gives
 * a block node. The builder keeps no fields, so one instance can be reused.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shared.ItemService;

import java.util.List;

public class TreeBuilder {

    public OrderListNode buildOrderList(List<MKOrder> orderList) {
        OrderListNode rootNode = new OrderListNode(orderList);
        // Child order follows the input list order.
        for (MKOrder order: orderList) {
            rootNode.addChild(buildOrder(order));
        }
        return rootNode;
    }

    /**
     * 组合单个订单
     */
    public OrderNode buildOrder(MKOrder order) {
        OrderNode orderNode = new OrderNode(order);
        for (MKOrder.OrderItem item: order.getOrder_item_list()) {
            // The sale-set check comes first, so it wins if both peeks are true. Any other
            // activity throws and aborts the whole build.
            if (item.getActivity_info() != null) {
                if (item.getActivity_info().peekSaleSet()) {
                    orderNode.addChild(buildSaleSetItem(item));
                } else if (item.getActivity_info().peekHuangou()) {
                    orderNode.addChild(buildHuangouBlock(item));
                } else {
                    throw new RuntimeException("非换购非套装情况暂无");
                }
            } else {
                orderNode.addChild(buildOrderItem(item));
            }
        }
        return orderNode;
    }

    /**
     * 组合换购商品
     */
    public HuangouBlockNode buildHuangouBlock(MKOrder.OrderItem orderItem) {
        HuangouBlockNode huangouBlockNode = new HuangouBlockNode(orderItem);
        // Block children come in this order: the activity's items, then the target node, then
        // services.
        for (MKOrder.OrderItem item: orderItem.getActivity_info().getItem_list()) {
            huangouBlockNode.addChild(buildOrderItem(item));
        }
        // The target node also receives this item's services, so each service appears both under
        // the target and directly under the block.
        huangouBlockNode.addChild(buildHuangouTargetItem(orderItem));
        // 组合相应的服务
        for (ItemService itemService: orderItem.getService_list()) {
            huangouBlockNode.addChild(buildService(itemService));
        }
        return huangouBlockNode;
    }

    public SaleSetOrderItemNode buildSaleSetItem(MKOrder.OrderItem orderItem) {
        SaleSetOrderItemNode saleSetOrderItemNode = new SaleSetOrderItemNode(orderItem);
        // The set node gets no ServiceNode children of its own; services come only from each inner
        // item's list.
        for (MKOrder.OrderItem item: orderItem.getActivity_info().getItem_list()) {
            saleSetOrderItemNode.addChild(buildOrderItem(item));
        }
        return saleSetOrderItemNode;
    }

    public HuangouTargetItemNode buildHuangouTargetItem(MKOrder.OrderItem orderItem) {
        HuangouTargetItemNode huangouTargetItemNode = new HuangouTargetItemNode(orderItem);
        for (ItemService itemService: orderItem.getService_list()) {
            huangouTargetItemNode.addChild(buildService(itemService));
        }
        return huangouTargetItemNode;
    }

    /**
     * An item with two services yields a node with two ServiceNode children.
     */
    public OrderItemNode buildOrderItem(MKOrder.OrderItem orderItem) {
        OrderItemNode orderItemNode = new OrderItemNode(orderItem);
        for (ItemService itemService: orderItem.getService_list()) {
            orderItemNode.addChild(buildService(itemService));
        }
        return orderItemNode;
    }

    public ServiceNode buildService(ItemService itemService) {
        ServiceNode serviceNode = new ServiceNode(itemService);
        return serviceNode;
    }
}
