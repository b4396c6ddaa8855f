package com.lorrevo.mobile.activity.cart;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;

/**
 * Listener for the add-exchange request. Every path dismisses the loading dialog shown in
 * submitExchange.
 */
class CartExchangeActivity$1 implements MKBusinessListener {
  final CartExchangeActivity activity;
  CartExchangeActivity$1(CartExchangeActivity activity) {
    this.activity=activity;
  }
  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    // Only code "10000" counts as success and closes the screen. Any other code shows the server
    // message and leaves the screen open.
    if (Utils.isNotNull(mkBaseObject)&&mkBaseObject.getCode().equals("10000")){
      activity.finish();
    }else if (Utils.isNotNull(mkBaseObject)){
      ToastUtils.showToast(activity,mkBaseObject.getMsg());
    }
  }

  @Override
  public void onFail(MKBaseObject mkBaseObject) {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    if (Utils.isNotNull(mkBaseObject)){
      ToastUtils.showToast(activity,mkBaseObject.getMsg());
    }
  }

  @Override
  public void onError() {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    ToastUtils.showToast(activity,"添加换购商品失败");
  }
}
