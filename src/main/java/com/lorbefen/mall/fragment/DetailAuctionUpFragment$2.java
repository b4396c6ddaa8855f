package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.MarketingPayCenterActivity;
import com.lorbefen.mall.listeners.DepositNativePayCallback;

/**
 * Handles the deposit order request. Every path hides the loading indicator first.
 */
class DetailAuctionUpFragment$2 implements MKBusinessListener {
    final DetailAuctionUpFragment fragment;

    final MKItemSku sku;

    DetailAuctionUpFragment$2(DetailAuctionUpFragment fragment, MKItemSku sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public void onError() {
        this.fragment.hideLoading();
        UIUtil.toast(this.fragment.activity2, this.fragment.getString(R.string.http_error));
    }

    @Override
    public void onFail(MKBaseObject result) {
        this.fragment.hideLoading();
        UIUtil.toast(this.fragment.activity2, result.getMsg());
    }

    @Override
    public void onSuccess(MKBaseObject result) {
        this.fragment.hideLoading();
        // The result is cast to MKAddOrderResponse. The new order uid and the deposit amount, held
        // in the SKU's wireless price, go to the pay screen.
        MarketingPayCenterActivity.start(this.fragment, ((MKAddOrderResponse) result).getData().getOrder_uid(), this.sku.getWireless_price(), new DepositNativePayCallback());
    }
}
