/*
 * Picks one of two shop-cart fragment variants from the stored BizInfo. A multi-mall business gets
 * ShopCartFragmentM, and any other case gets ShopCartFragment, including when no BizInfo is
 * stored. createShopCartFragment returns a new instance and getShopCartFragmentClass returns the
 * matching class, using the same test. The two methods agree as long as the stored BizInfo does
 * not change between the calls.
 */
package com.lorrevo.mobile.application;

import android.support.v4.app.Fragment;

import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorbefen.mall.fragment.ShopCartFragment;
import com.lorbefen.mall.fragment.ShopCartFragmentM;

/**
 * Dispacher is used to create certain fragments of same function but different version.
 */
public class Dispatcher {
    public static final String SHOP_CART_FRAGMENT_TAG = "ShopCartFragment";

    public static Fragment createShopCartFragment() {
        BizInfo bizInfo = MKStorage.getBizInfo();
        Fragment fragment;
        if (bizInfo != null && bizInfo.isMultiMall()) {
            fragment = ShopCartFragmentM.newInstance();
        } else {
            fragment = ShopCartFragment.newInstance();
        }
        return fragment;
    }

    public static Class<? extends Fragment> getShopCartFragmentClass() {
        BizInfo bizInfo = MKStorage.getBizInfo();
        Class<? extends Fragment> clazz;
        if (bizInfo!=null && bizInfo.isMultiMall()) {
            clazz = ShopCartFragmentM.class;
        } else {
            clazz = ShopCartFragment.class;
        }
        return clazz;
    }
}
