package com.lorbefen.mall.activity;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.utils.UIUtil;

/**
 * Settlement callback. Success, failure and error all hide loading; failure and error also show a toast.
 */
class CartOrderActivity2$1 implements MKBusinessListener {
    final CartOrderActivity2 activity;

    CartOrderActivity2$1(CartOrderActivity2 outer) {
        activity = outer;
    }

    public void onSuccess(MKBaseObject object) {
        activity.applySettlement((MKSettlementResponse) object);
        activity.hideLoading();
    }

    public void onFail(MKBaseObject object) {
        activity.hideLoading();
        UIUtil.toast(activity, object.getMsg());
    }

    public void onError() {
        activity.hideLoading();
        UIUtil.toast(activity, "\u7F51\u7EDC\u8FDE\u63A5\u5F02\u5E38");
    }
}
