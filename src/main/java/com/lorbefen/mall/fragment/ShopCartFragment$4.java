/*
 * Switches the cart between mode 1 and mode 2 each time the title bar's right button is pressed.
 */
package com.lorbefen.mall.fragment;

import com.lorbefen.mall.custom.TitleBar;

class ShopCartFragment$4 implements TitleBar.OnRightClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$4(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onRightClick() {
        // switch between mode 1 and mode 2
        if (this.fragment.cartMode == 1) {
            ShopCartFragment.access$6600(this.fragment, 2);
        } else {
            // Any mode other than 1, not only 2, moves the cart to mode 1.
            ShopCartFragment.access$6600(this.fragment, 1);
        }
    }
}
