/*
 * Passes the header's node, typed as a BaseNode, to the fragment's access$6800 when clicked, the
 * same call the item rows make on their node.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$SaleSetHeaderViewHolder$2 implements View.OnClickListener {
    final ShopCartFragment.SaleSetHeaderViewHolder holder;

    ShopCartFragment$SaleSetHeaderViewHolder$2(ShopCartFragment.SaleSetHeaderViewHolder saleSetHeaderViewHolder) {
        this.holder = saleSetHeaderViewHolder;
    }

    @Override
    public void onClick(View view) {
        ShopCartFragment.access$6800(this.holder.fragment, (ShopCartFragment.BaseNode) this.holder.getNode());
    }
}
