/*
 * Callback for the group-buy suggestion request, following the same pattern as the comment
 * callback. Nothing runs once the activity is finishing, and every other outcome clears both
 * loading views. Failure adds a long toast of the server message, and success passes the nested
 * data list to showSuggestions.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuySuggestionResponse;

class ProductDetailNewActivity$8 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$8(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        if (activity.isFinishing()) return;
        activity.clearLoadingView(LoadingUiType.BACKGROUND);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
        if (activity.isFinishing()) return;
        activity.clearLoadingView(LoadingUiType.BACKGROUND);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showLongToast(baseObject.getMsg());
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        if (activity.isFinishing()) return;
        // A success object of another type is ignored, which leaves the loading views as they are.
        if (baseObject instanceof GroupBuySuggestionResponse) {
            activity.clearLoadingView(LoadingUiType.BACKGROUND);
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            GroupBuySuggestionResponse resp = (GroupBuySuggestionResponse) baseObject;
            // Both getData() levels are read without null checks, so a successful response must
            // include them.
            activity.showSuggestions(resp.getData().getData());
        }
    }
}
