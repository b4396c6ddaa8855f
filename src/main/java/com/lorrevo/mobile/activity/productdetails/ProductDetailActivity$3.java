/*
 * Result listener for loading the product: it stores the returned goods on the activity, then
 * either redraws the page or shows an empty, failure or error state on the background loading
 * view.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailActivity$3 implements MKBusinessListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$3(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    // A network error puts the background view back into its loading state and removes the dialog
    // loader.
    this.activity.showLoading(LoadingUiType.BACKGROUND);
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
  }

  @Override
  public void onFail(MKBaseObject result) {
    // The server's code and message are shown on the background view.
    this.activity.showMessageText(LoadingUiType.BACKGROUND, result.getCode(), result.getMsg());
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
  }

  @Override
  public void onSuccess(MKBaseObject result) {
    // goods is assigned before the null check, so a null payload also overwrites any earlier
    // value.
    this.activity.goods = ((GoodsApiBean)result).getData();
    if (Utils.isNotNull(this.activity.goods)) {
      this.activity.refreshViews();
      // The dialog loader is removed on every outcome.
      this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    } else {
      this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
      this.activity.showEmptyState(LoadingUiType.BACKGROUND);
    }
  }
}
