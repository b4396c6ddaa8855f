/*
 * Passes the holder's node, typed as a BaseNode, to the fragment's access$6800 when clicked; the
 * listener keeps no state of its own.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$NormalItemViewHolder$3 implements View.OnClickListener {
    final ShopCartFragment.NormalItemViewHolder holder;

    ShopCartFragment$NormalItemViewHolder$3(ShopCartFragment.NormalItemViewHolder normalItemViewHolder) {
        this.holder = normalItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        ShopCartFragment.access$6800(this.holder.fragment, (ShopCartFragment.BaseNode) this.holder.getNode());
    }
}
