/*
 * Handles the reply to a request that lowers one cart item's quantity by one. Every outcome clears
 * the node's updating flag and redraws the list, but only success changes the count and recomputes
 * totals.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MKCartItem;

class ShopCartFragment$12 implements MKBusinessListener {
    final ShopCartFragment          fragment;
    final MKCartItem                item;
    final ShopCartFragment.BaseNode node;

    ShopCartFragment$12(ShopCartFragment shopCartFragment, ShopCartFragment.BaseNode baseNode, MKCartItem cartItem) {
        this.fragment = shopCartFragment;
        this.node = baseNode;
        this.item = cartItem;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        this.node.setUpdating(false);
        this.item.setNumber(this.item.getNumber() - 1);
        // Only a node whose parent is a HuangouBlockNode asks that block to refresh its target
        // item; a null parent or any other parent type is skipped.
        if (!(this.node.getParent() == null || !(this.node.getParent() instanceof ShopCartFragment.HuangouBlockNode))) {
            ((ShopCartFragment.HuangouBlockNode) this.node.getParent()).refreshTargetItem();
        }
        // The block refresh runs before the redraw, so the list shows the block's refreshed target
        // item.
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshCheckState();
        this.fragment.refreshTotalPrice();
    }

    @Override
    public void onFail(MKBaseObject object) {
        this.node.setUpdating(false);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        this.node.setUpdating(false);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
