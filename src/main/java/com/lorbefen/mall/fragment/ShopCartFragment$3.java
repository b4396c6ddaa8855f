/*
 * Handles the reply to a cart load. On success the returned cart is stored on the fragment. When a
 * decorator was given, the cart is also set on it, and the fragment and decorator are passed to
 * access$6900. With a null decorator, only the fragment's cart field changes.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MKCartResponse;

class ShopCartFragment$3 implements MKBusinessListener {
    final ShopCartFragment                 fragment;
    final ShopCartFragment.MKCartDecorator cartDecorator;

    ShopCartFragment$3(ShopCartFragment shopCartFragment, ShopCartFragment.MKCartDecorator decorator) {
        this.fragment = shopCartFragment;
        this.cartDecorator = decorator;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // The cart is stored before the null check, so the fragment keeps it even when no
        // decorator was given.
        this.fragment.cart = ((MKCartResponse) object).getData();
        if (this.cartDecorator != null) {
            this.cartDecorator.setCart(this.fragment.cart);
            ShopCartFragment.access$6900(this.fragment, this.cartDecorator);
        }
    }

    @Override
    public void onFail(MKBaseObject object) {
        // Failure and error are passed to the decorator's onLoadFailed, when there is one.
        if (this.cartDecorator != null) {
            this.cartDecorator.onLoadFailed();
        }
    }

    @Override
    public void onError() {
        if (this.cartDecorator != null) {
            this.cartDecorator.onLoadFailed();
        }
    }
}
