/*
 * Handles the reply to a request that raises one cart item's quantity by one. The local count
 * changes only after the server reports success. Every outcome clears the node's updating flag and
 * redraws the list.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MKCartItem;

class ShopCartFragment$11 implements MKBusinessListener {
    final ShopCartFragment          fragment;
    final MKCartItem                item;
    final ShopCartFragment.BaseNode node;

    ShopCartFragment$11(ShopCartFragment shopCartFragment, ShopCartFragment.BaseNode baseNode, MKCartItem cartItem) {
        this.fragment = shopCartFragment;
        this.node = baseNode;
        this.item = cartItem;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        this.node.setUpdating(false);
        // Example: a count of 2 becomes 3, and the check state and total are then recomputed from
        // it.
        this.item.setNumber(this.item.getNumber() + 1);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshCheckState();
        this.fragment.refreshTotalPrice();
    }

    @Override
    public void onFail(MKBaseObject object) {
        // On failure the count is kept, but the redraw is still needed so the cleared updating
        // flag shows.
        this.node.setUpdating(false);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        this.node.setUpdating(false);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
