/*
 * Passes a footer click to the holder's block node, then redraws the list and recomputes the check
 * state and total, so any change the node makes shows on screen.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$HuangouFooterViewHolder$1 implements View.OnClickListener {
    final ShopCartFragment.HuangouFooterViewHolder holder;

    ShopCartFragment$HuangouFooterViewHolder$1(ShopCartFragment.HuangouFooterViewHolder huangouFooterViewHolder) {
        this.holder = huangouFooterViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.holder.getNode().onFooterClick();
        this.holder.fragment.adapter.notifyDataSetChanged();
        this.holder.fragment.refreshCheckState();
        this.holder.fragment.refreshTotalPrice();
    }
}
