/*
 * Add-to-cart listener for the SKU selector dialog that reacts to only two outcomes: a successful
 * add closes the dialog, and quick buy closes it and then shows the activity's subscribe-success
 * feedback.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Dialog;

import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;

class ProductDetailNewActivity$17 implements GoodsSkuSelectorDialog.OnAddCartListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$17(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddCartSuccess(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onQuickBuy(Dialog dialog) {
        dialog.dismiss();
        activity.showSubscribeSuccess();
    }

    /**
     * Left empty, so choosing a SKU through this listener starts no purchase or cart request here.
     */
    @Override
    public void onAddCart(
            Dialog dialog, String skuId, String itemId, String itemUid, String title,
            int count, String img, String desc, int tradeType, int activityId,
            String limitType, long limitStart, long limitEnd
    ) {
    }

    @Override
    public void onCancel() {
    }
}
