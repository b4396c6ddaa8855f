/*
 * Toggles the cart item node when clicked, choosing the flag by cart mode, then redraws the list
 * and recomputes the check state and total.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$NormalItemViewHolder$2 implements View.OnClickListener {
    final ShopCartFragment.NormalItemViewHolder holder;

    ShopCartFragment$NormalItemViewHolder$2(ShopCartFragment.NormalItemViewHolder normalItemViewHolder) {
        this.holder = normalItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        // checked ends up as the inverse of the flag for the current mode, so each tap flips it.
        boolean checked = true;
        ShopCartFragment.NormalCartItemNode node = this.holder.getNode();
        switch (this.holder.fragment.cartMode) {
            case 1:
                if (node.isChecked()) {
                    checked = false;
                }
                node.setChecked(checked);
                break;
            // Mode 2 flips the edit check, which is the flag the delete handlers read when
            // choosing nodes.
            case 2:
                if (node.isEditChecked()) {
                    checked = false;
                }
                node.setEditChecked(checked);
                break;
            default:
                // An unknown mode throws before the node is changed.
                throw new RuntimeException("unChecked shop cart mode !!!");
        }
        this.holder.fragment.adapter.notifyDataSetChanged();
        this.holder.fragment.refreshCheckState();
        this.holder.fragment.refreshTotalPrice();
    }
}
