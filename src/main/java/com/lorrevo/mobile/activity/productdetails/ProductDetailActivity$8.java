/*
 * Menu click handler that records an analytics event and then starts the activity's share flow.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.widget.CircleMenuView;

class ProductDetailActivity$8 implements CircleMenuView.OnMenuClicked {
  final ProductDetailActivity activity;

  ProductDetailActivity$8(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClicked() {
    MobclickAgent.onEvent(this.activity, "10015");
    this.activity.share();
  }
}
