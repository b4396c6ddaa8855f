package com.lorrevo.mobile.activity.settlement;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.data.event.UpdateSettlemtnCouponListEvent;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

/**
 * Handles the settlement quote result. Every outcome clears the loading dialog and refreshes the
 * view.
 */
class SettlementActivity$1 implements MKBusinessListener {
    final SettlementActivity activity;

    SettlementActivity$1(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MKBaseObject object) {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Reset on every successful reply, even when the reply has no data.
        activity.middleView.enabled = false;
        if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
            // Replaced only when data is present. Failures and errors keep the previous quote, so
            // refreshView still shows it.
            activity.settlementInfo = ((SettlementResponse) object).getData().getSettlement_info();

            //发送结算优惠券列表更新事件
            EventBus.getDefault().post(new UpdateSettlemtnCouponListEvent(OpUtils.collectCoupons(activity.settlementInfo.getDiscount_info_list())));
        }
        activity.refreshView();
    }

    @Override
    public void onFail(MKBaseObject object) {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (Utils.isNotNull(object)) {
            activity.showLongToast(object.getMsg());
        }
        activity.refreshView();
    }

    @Override
    public void onError() {
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showShortToast(R.string.settlement_network_error);
        activity.refreshView();
    }
}
