/*
 * Base of this package's order nodes; it stores the wrapped value as DataNode data when
 * constructed.
 */
package com.lorbefen.mall.custom.tree.order;

import com.brilelia.uikit.data.model.DataNode;

public class OrderBaseNode<T> extends DataNode<T> {

    public OrderBaseNode(T t) {
        setData(t);
    }

}
