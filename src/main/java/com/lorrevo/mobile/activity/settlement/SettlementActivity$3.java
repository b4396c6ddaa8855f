package com.lorrevo.mobile.activity.settlement;

import android.view.View;

/**
 * Close button for the delivery-time tip.
 */
class SettlementActivity$3 implements View.OnClickListener {
    final SettlementActivity activity;

    SettlementActivity$3(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tip stays hidden until updateDeliveryTips runs again.
        activity.mDeliveryTimeTips.setVisibility(View.GONE);
    }
}
