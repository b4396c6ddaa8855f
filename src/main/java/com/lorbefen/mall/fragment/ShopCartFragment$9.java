/*
 * Runs the fragment's deleteCheckedItems when its view is clicked; the listener holds no state
 * besides the fragment.
 */
package com.lorbefen.mall.fragment;

import android.view.View;

class ShopCartFragment$9 implements View.OnClickListener {
    final ShopCartFragment fragment;

    ShopCartFragment$9(ShopCartFragment shopCartFragment) {
        this.fragment = shopCartFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.deleteCheckedItems();
    }
}
