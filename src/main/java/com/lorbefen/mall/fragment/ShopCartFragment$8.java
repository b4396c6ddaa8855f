/*
 * Closes the delete dialog when its view is clicked, without deleting anything.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$8 implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$8(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.deleteDialog.dismiss();
    }
}
