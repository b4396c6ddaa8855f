/*
 * Toggles the holder's node when its header is clicked, using the regular check in mode 1 and the
 * edit check in mode 2, then refreshes the list, check state and total.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$SaleSetHeaderViewHolder$1 implements View.OnClickListener {
    final ShopCartFragment.SaleSetHeaderViewHolder holder;

    ShopCartFragment$SaleSetHeaderViewHolder$1(ShopCartFragment.SaleSetHeaderViewHolder saleSetHeaderViewHolder) {
        this.holder = saleSetHeaderViewHolder;
    }

    @Override
    public void onClick(View view) {
        // checked starts true and is cleared only when the current mode's flag is set, so a
        // checked node becomes unchecked and an unchecked one becomes checked.
        boolean checked = true;
        ShopCartFragment.BaseNode node = (ShopCartFragment.BaseNode) this.holder.getNode();
        switch (this.holder.fragment.cartMode) {
            case 1:
                if (node.isChecked()) {
                    checked = false;
                }
                node.setChecked(checked);
                break;
            case 2:
                if (node.isEditChecked()) {
                    checked = false;
                }
                node.setEditChecked(checked);
                break;
            default:
                // Any mode other than 1 or 2 throws before the node is touched or the list
                // redrawn.
                throw new RuntimeException("unChecked shop cart mode !!!");
        }
        this.holder.fragment.adapter.notifyDataSetChanged();
        this.holder.fragment.refreshCheckState();
        this.holder.fragment.refreshTotalPrice();
    }
}
