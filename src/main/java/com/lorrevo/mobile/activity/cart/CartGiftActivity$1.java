package com.lorrevo.mobile.activity.cart;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.utils.Utils;

/**
 * Listener for the gift list load. No loading dialog is involved, and every outcome ends in
 * showGiftData.
 */
class CartGiftActivity$1 implements MKBusinessListener {
  final CartGiftActivity activity;
  CartGiftActivity$1(CartGiftActivity activity) {
    this.activity=activity;
  }
  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
    if(Utils.isNotNull(mkBaseObject)) {
      // giftResult is set only when the response carries data. Otherwise it keeps its previous
      // value.
      if (Utils.isNotNull(mkBaseObject.getData())) {
        CartGiftResponse temp = (CartGiftResponse) mkBaseObject;
        activity.giftResult = temp.getData();
      }
    }
    activity.showGiftData();
  }

  @Override
  public void onFail(MKBaseObject mkBaseObject) {
    activity.showGiftData();
  }

  @Override
  public void onError() {
    activity.showGiftData();
  }
}
