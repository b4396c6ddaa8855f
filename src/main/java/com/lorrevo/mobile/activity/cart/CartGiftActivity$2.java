package com.lorrevo.mobile.activity.cart;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

/**
 * Listener for adding gifts. Only success closes the screen. Fail and error keep it open with a
 * failure toast.
 */
class CartGiftActivity$2 implements MKBusinessListener {
  final CartGiftActivity activity;
  CartGiftActivity$2(CartGiftActivity activity) {
    this.activity=activity;
  }
  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
    activity.finish();
    ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_success));
  }

  @Override
  public void onFail(MKBaseObject mkBaseObject) {
    ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_fail));
  }

  @Override
  public void onError() {
    ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_fail));
  }
}
