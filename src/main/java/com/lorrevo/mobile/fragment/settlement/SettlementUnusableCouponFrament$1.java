package com.lorrevo.mobile.fragment.settlement;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.data.bean.settlement.CouponResponse;
import com.lorrevo.mobile.utils.Utils;

/**
 * Callback for queryOrderCoupons. Success replaces the fragment's list with the response's list,
 * and every outcome redraws the view.
 */
class SettlementUnusableCouponFrament$1 implements MKBusinessListener {
    final SettlementUnusableCouponFrament fragment;

    SettlementUnusableCouponFrament$1(SettlementUnusableCouponFrament settlementunusablecouponframent) {
        fragment = settlementunusablecouponframent;
    }

    @Override
    public void onSuccess(MKBaseObject mkbaseobject) {
        // All UI work on success is skipped once the activity is finishing or the fragment is
        // detached.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            if(Utils.isNotNull(mkbaseobject) && Utils.isNotNull(mkbaseobject.getData())) {
                CouponResponse response = (CouponResponse)mkbaseobject;
                fragment.coupons = response.getData().getCoupon_list();
            }
            fragment.updateView();
        }
    }

    @Override
    public void onFail(MKBaseObject mkbaseobject) {
        fragment.updateView();
    }

    @Override
    public void onError() {
        fragment.updateView();
    }
}
