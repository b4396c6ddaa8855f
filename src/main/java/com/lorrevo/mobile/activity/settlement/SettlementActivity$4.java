package com.lorrevo.mobile.activity.settlement;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

/**
 * Cancel button of the exit dialog: it closes the dialog and keeps the screen.
 */
class SettlementActivity$4 implements DialogInterface.OnClickListener {
    final SettlementActivity activity;

    SettlementActivity$4(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MobclickAgent.onEvent(activity, "60003");
    }
}
