/*
 * Business-request callback in which every outcome ends by clearing the DIALOGTOAST loading view.
 * Success also shows subscribe-success, while failure first shows the server's code and message.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;

class ProductDetailNewActivity$18 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$18(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // On a network error the DIALOGTOAST loading view is shown and then cleared at once, in
        // this order.
        activity.showLoading(LoadingUiType.DIALOGTOAST);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
        activity.showMessageText(LoadingUiType.DIALOGTOAST, baseObject.getCode(), baseObject.getMsg());
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showSubscribeSuccess();
    }
}
