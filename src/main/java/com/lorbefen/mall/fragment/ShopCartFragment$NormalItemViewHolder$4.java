/*
 * Passes the holder's node, typed as a BaseNode, to the fragment's access$7300 when clicked; the
 * listener keeps no state of its own.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$NormalItemViewHolder$4 implements View.OnClickListener {
    final ShopCartFragment.NormalItemViewHolder holder;

    ShopCartFragment$NormalItemViewHolder$4(ShopCartFragment.NormalItemViewHolder normalItemViewHolder) {
        this.holder = normalItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        ShopCartFragment.access$7300(this.holder.fragment, (ShopCartFragment.BaseNode) this.holder.getNode());
    }
}
