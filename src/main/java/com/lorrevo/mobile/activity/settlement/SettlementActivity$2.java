package com.lorrevo.mobile.activity.settlement;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;

/**
 * Handles the add-order result. The loading dialog is cleared in every outcome.
 */
class SettlementActivity$2 implements MKBusinessListener {
    final SettlementActivity activity;

    SettlementActivity$2(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Status checks and navigation to payment happen in handleOrderResponse.
        activity.handleOrderResponse(object);
    }

    @Override
    public void onFail(MKBaseObject object) {
        activity.showLongToast(object.getMsg());
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);

    }

    @Override
    public void onError() {
        activity.showShortToast(R.string.add_order_tips);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }
}
