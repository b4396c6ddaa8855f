/*
 * Receives the discount info list for one cart decorator and hands it to that decorator. On
 * failure or error an empty list is set instead, so the decorator gets a list on every outcome.
 */
package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.trade.cart.MKCartDiscountInfoListResponse;

import java.util.ArrayList;
import java.util.List;

class ShopCartFragment$2 implements MKBusinessListener {
    final ShopCartFragment                 fragment;
    final ShopCartFragment.MKCartDecorator cartDecorator;

    ShopCartFragment$2(ShopCartFragment shopCartFragment, ShopCartFragment.MKCartDecorator decorator) {
        this.fragment = shopCartFragment;
        this.cartDecorator = decorator;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        // The reply is cast to MKCartDiscountInfoListResponse; a reply of any other type would
        // throw ClassCastException here.
        List<MKItemDiscountInfo> discount_info_list = ((MKCartDiscountInfoListResponse) object).getData()
                .getDiscount_info_list();
        this.cartDecorator.setDiscountInfoList(discount_info_list);
    }

    @Override
    public void onFail(MKBaseObject object) {
        // A new empty list is set rather than null, so the decorator holds no discounts after a
        // failed request.
        this.cartDecorator.setDiscountInfoList(new ArrayList());
    }

    @Override
    public void onError() {
        this.cartDecorator.setDiscountInfoList(new ArrayList());
    }
}
