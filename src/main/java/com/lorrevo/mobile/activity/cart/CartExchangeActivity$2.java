package com.lorrevo.mobile.activity.cart;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.data.bean.cart.CartExchangeResponse;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;

/**
 * Listener for the exchange list load. Fail and error still call showExchangeData, so the empty
 * view replaces the list.
 */
class CartExchangeActivity$2 implements MKBusinessListener {
  final CartExchangeActivity activity;
  CartExchangeActivity$2(CartExchangeActivity activity) {
    this.activity=activity;
  }
  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    if(Utils.isNotNull(mkBaseObject)){
      // Assumes this request's response is a CartExchangeResponse. A null object leaves
      // exchangeResult unchanged.
      CartExchangeResponse temp = (CartExchangeResponse)mkBaseObject;
      activity.exchangeResult = temp.getData();
    }
    activity.showExchangeData();
  }

  @Override
  public void onFail(MKBaseObject mkBaseObject) {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    activity.showExchangeData();
  }

  @Override
  public void onError() {
    UIUtils.getInstance().dismissLoadingDialog(activity);
    activity.showExchangeData();
  }
}
