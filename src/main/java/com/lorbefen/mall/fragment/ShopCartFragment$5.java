/*
 * Forwards a click on its view to the fragment's onCheckAllClick and does nothing else.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$5 implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$5(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onCheckAllClick();
    }
}
