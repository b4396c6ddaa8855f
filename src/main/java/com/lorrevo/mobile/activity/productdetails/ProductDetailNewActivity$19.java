/*
 * SKU selector listener that behaves like ProductDetailNewActivity$17 with one difference: after a
 * successful add to cart it pushes a CartRemindChangeEvent into the activity before closing the
 * dialog.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Dialog;

import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;

class ProductDetailNewActivity$19 implements GoodsSkuSelectorDialog.OnAddCartListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$19(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddCartSuccess(Dialog dialog) {
        // Calling onEventMainThread directly runs the activity's handler for this event
        // synchronously, before the dialog is dismissed.
        activity.onEventMainThread(new CartRemindChangeEvent());
        dialog.dismiss();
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
    }

    @Override
    public void onCancel() {
    }
}
