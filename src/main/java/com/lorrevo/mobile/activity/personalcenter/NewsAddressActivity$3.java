package com.lorrevo.mobile.activity.personalcenter;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.GoodsReceiptAddressEvent;
import com.lorrevo.mobile.utils.Bus;

class NewsAddressActivity$3 implements MKBusinessListener {
  final NewsAddressActivity activity;

  NewsAddressActivity$3(final NewsAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * On a successful update, other screens are told with the same event value 1 that an add sends,
   * and the screen closes. No consignee_id result is set on this path.
   */
  @Override
  public void onSuccess(final MKBaseObject mkBaseObject) {
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    Bus.getBus().post(new GoodsReceiptAddressEvent(1));
    activity.finish();
  }

  @Override
  public void onFail(final MKBaseObject mkBaseObject) {
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    activity.showLongToast(mkBaseObject.getMsg());
  }

  @Override
  public void onError() {
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    activity.showShortToast(R.string.system_error_tips);
  }
}
