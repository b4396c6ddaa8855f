/*
 * Result listener for an add-to-cart request that turns network errors, expired logins and server
 * failures into toasts, and refreshes the cart count on success.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.ToastUtils;

class ProductDetailActivity$11 implements MKBusinessListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$11(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    ToastUtils.showToast(this.activity, R.string.network_error_tips);
  }

  @Override
  public void onFail(MKBaseObject result) {
    // 50004: the login session has expired
    if (result.getCode().equalsIgnoreCase("50004")) {
      ToastUtils.showToast(this.activity, R.string.login_expire_tips);
      // After the expiry toast the user is sent to the login screen.
      LoginActivity.startLogin(this.activity);
    } else {
      // Any other failure code shows the server's own message text.
      ToastUtils.showMessage(this.activity, result.getMsg());
    }
  }

  @Override
  public void onSuccess(MKBaseObject result) {
    ToastUtils.showToast(this.activity, R.string.add_cart_success_tips);
    // The cart count is refreshed only after a successful add.
    CartRemindManager.refreshCartCount();
  }
}
