/*
 * Starts checkout for the checked cart items. With none checked it shows a toast and stops.
 * Otherwise it opens CartOrderActivity2 with the items, source type 1 and a numeric seller id.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.view.View;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;

class ShopCartFragment$6 implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$6(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        ArrayList checkedItems = this.fragment.getCheckedCartItems();
        if (checkedItems.size() == 0) {
            UIUtil.showToast(this.fragment.getActivity(), "您还没有选择商品哦");
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), CartOrderActivity2.class);
        // The whole list of checked items goes under one extra, so the order screen receives every
        // checked item, not only the first.
        intent.putExtra("cart_items", checkedItems);
        intent.putExtra("source_type", 1);
        try {
            long parseLong;
            try {
                // The seller id comes from the first checked item only; a null or non-numeric id
                // falls back to 0, so the SELLER_ID extra is always put.
                parseLong = Long.parseLong(((MKCartItem) checkedItems.get(0)).getSeller_id());
            } catch (Exception e) {
                parseLong = 0;
            }
            intent.putExtra("SELLER_ID", parseLong);
        } catch (NumberFormatException e) {
        }
        this.fragment.startActivity(intent);
    }
}
