package com.lorrevo.mobile.activity.order;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.OrderReturnGoodsEvent;
import com.lorrevo.mobile.utils.Bus;

class ExpressOddNumbersActivity$2 implements MKBusinessListener {
  final ExpressOddNumbersActivity activity;

  ExpressOddNumbersActivity$2(ExpressOddNumbersActivity activity) {
    this.activity = activity;
  }

  /**
   * The screen stays open with the server message, so the user can correct the entry and submit
   * again.
   */
  @Override
  public void onFail(MKBaseObject object) {
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    this.activity.showLongToast(object.getMsg());
  }

  /**
   * Posts the return-progress event before closing, so screens subscribed on the bus can refresh.
   */
  @Override
  public void onSuccess(MKBaseObject object) {
    Bus.getBus().post(new OrderReturnGoodsEvent("return_goods_speed_of_progress"));
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    this.activity.showShortToast(R.string.order_return_fill_res);
    this.activity.finish();
  }

  @Override
  public void onError() {
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
  }
}
