/*
 * Menu-click callback for a CircleMenuView entry: it records an analytics event and then starts
 * the activity's share flow, in that order.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.widget.CircleMenuView;

class ProductDetailNewActivity$16 implements CircleMenuView.OnMenuClicked {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$16(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked() {
        MobclickAgent.onEvent(activity, "10015");
        activity.share();
    }
}
