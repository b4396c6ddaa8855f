/*
 * Add-to-cart listener for the SKU dialog that acts only after a successful add by refreshing the
 * cart count and closing the dialog. Quick buy just closes the dialog.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.app.Dialog;

import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;

class ProductDetailActivity$9 implements GoodsSkuSelectorDialog.OnAddCartListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$9(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAddCart(Dialog dialog, String itemId, String itemUid, String skuId, String radix, int number, String baUserId, String skuUid, int type, int productType, String productImgUrl, long cashbackAmount, long afterDiscountPrice) {
  }

  @Override
  public void onAddCartSuccess(Dialog dialog) {
    // The count is refreshed before the dialog closes.
    CartRemindManager.refreshCartCount();
    dialog.dismiss();
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onQuickBuy(Dialog dialog) {
    // Quick buy from this listener only closes the dialog.
    dialog.dismiss();
  }
}
