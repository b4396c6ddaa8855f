/*
 * SKU selector listener for buying with a gift. When a SKU is chosen it closes the dialog, stores
 * the built gift-purchase parameters on the activity, and then either opens the next gift step or
 * goes straight to checkout.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Dialog;

import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;

class ProductDetailNewActivity$20 implements GoodsSkuSelectorDialog.OnAddCartListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$20(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddCartSuccess(Dialog dialog) {
    }

    @Override
    public void onQuickBuy(Dialog dialog) {
        dialog.dismiss();
        activity.showSubscribeSuccess();
    }

    @Override
    public void onAddCart(
            Dialog dialog, String skuId, String itemId, String itemUid, String title,
            int count, String img, String desc, int tradeType, int activityId,
            String limitType, long limitStart, long limitEnd
    ) {
        dialog.dismiss();
        // buyGiftParam is stored on the activity before the branch, so it is still available on
        // the openNextBuyGift path, which takes no arguments.
        activity.buyGiftParam = activity.buildBuyGiftParam(skuId, itemId, itemUid, title, count, img, desc, tradeType, activityId, limitType, limitStart, limitEnd);
        boolean needCollectScan = activity.collectActivityIds();
        if (needCollectScan) {
            activity.openNextBuyGift();
        } else {
            // When collectActivityIds reports that no collection step is needed, checkout runs
            // immediately with a null second argument.
            activity.checkoutWithGift(activity.buyGiftParam, null);
        }
    }

    @Override
    public void onCancel() {
    }
}
