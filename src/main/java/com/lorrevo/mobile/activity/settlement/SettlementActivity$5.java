package com.lorrevo.mobile.activity.settlement;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

/**
 * Confirm button of the exit dialog: it leaves checkout.
 */
class SettlementActivity$5 implements DialogInterface.OnClickListener {
    final SettlementActivity activity;

    SettlementActivity$5(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        // This logs the same event id that showExitDialog logs when the dialog opens.
        MobclickAgent.onEvent(activity, "60001");
    }
}
