package com.lorbefen.mall.fragment;

import com.brilelia.lib.business.item.get.MKItemSku;
import com.lorbefen.mall.custom.AuctionDepositDialog;

class DetailAuctionUpFragment$1 implements AuctionDepositDialog.OnConfirmListener {
    final DetailAuctionUpFragment fragment;

    final  MKItemSku sku;

    DetailAuctionUpFragment$1(DetailAuctionUpFragment fragment, MKItemSku sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    /**
     * Passes on the deposit SKU built in showDepositDialog, so confirming places the deposit order
     * for that auction SKU.
     */
    @Override
    public void onConfirm() {
        fragment.placeDepositOrder(this.sku);
    }
}
