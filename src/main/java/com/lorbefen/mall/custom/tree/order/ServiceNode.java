/*
 * Leaf node holding one item service; TreeBuilder adds no children to it.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.lib.business.shared.ItemService;

public class ServiceNode extends OrderBaseNode<ItemService> {

    public ServiceNode(ItemService data) {
        super(data);
    }
}
