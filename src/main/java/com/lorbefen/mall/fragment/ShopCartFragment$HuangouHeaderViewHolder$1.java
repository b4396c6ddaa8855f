/*
 * Toggles the holder's HuangouBlockNode when its header is clicked: the regular check in mode 1
 * and the edit check in mode 2. Any other mode throws a RuntimeException before anything is
 * redrawn.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$HuangouHeaderViewHolder$1 implements View.OnClickListener {
    final ShopCartFragment.HuangouHeaderViewHolder holder;

    ShopCartFragment$HuangouHeaderViewHolder$1(ShopCartFragment.HuangouHeaderViewHolder huangouHeaderViewHolder) {
        this.holder = huangouHeaderViewHolder;
    }

    @Override
    public void onClick(View view) {
        // checked starts true and becomes false only when the flag for the current mode is already
        // set, so the call flips that flag.
        boolean checked = true;
        ShopCartFragment.HuangouBlockNode node = this.holder.getNode();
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
                throw new RuntimeException("unChecked shop cart mode !!!");
        }
        // The list, check state and total are refreshed after every toggle so they agree with the
        // node.
        this.holder.fragment.adapter.notifyDataSetChanged();
        this.holder.fragment.refreshCheckState();
        this.holder.fragment.refreshTotalPrice();
    }
}
