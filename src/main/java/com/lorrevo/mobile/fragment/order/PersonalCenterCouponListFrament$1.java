package com.lorrevo.mobile.fragment.order;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;

/**
 * Result of sendCouponUse. The loading dialog is dismissed in every outcome, and only success
 * reloads the list.
 */
class PersonalCenterCouponListFrament$1 implements MKBusinessListener {
    final PersonalCenterCouponListFrament fragment;

    PersonalCenterCouponListFrament$1(PersonalCenterCouponListFrament personalcentercouponlistframent) {
        fragment = personalcentercouponlistframent;
    }

    @Override
    public void onSuccess(MKBaseObject mkbaseobject) {
        fragment.hideLoading(LoadingUiType.DIALOGTOAST);
        fragment.loadCoupons();
    }

    @Override
    public void onFail(MKBaseObject mkbaseobject) {
        fragment.hideLoading(LoadingUiType.DIALOGTOAST);
        // The server message from the failed call is shown as-is.
        fragment.showToast(mkbaseobject.getMsg());
    }

    @Override
    public void onError() {
        fragment.hideLoading(LoadingUiType.DIALOGTOAST);
    }
}
