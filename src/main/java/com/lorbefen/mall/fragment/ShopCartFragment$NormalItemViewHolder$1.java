/*
 * Opens the detail page for the holder's cart item through Nav, building the address from the host
 * string resource and the item uid.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.nav.Nav;

class ShopCartFragment$NormalItemViewHolder$1 implements View.OnClickListener {
    final ShopCartFragment.NormalItemViewHolder holder;

    ShopCartFragment$NormalItemViewHolder$1(ShopCartFragment.NormalItemViewHolder normalItemViewHolder) {
        this.holder = normalItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        Nav.from(view.getContext()).open("http://" + view.getResources().getString(R.string.host) + "/" + "detail.html?item_uid=" + this.holder.getNode().getData().getCartItem().getItem_uid());
    }
}
