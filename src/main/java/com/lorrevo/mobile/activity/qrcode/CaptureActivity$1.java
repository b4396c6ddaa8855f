package com.lorrevo.mobile.activity.qrcode;

import com.lorrevo.mobile.utils.PayDialogUtils;

/**
 * OK button of the location prompt. It closes the prompt, then requests coarse location.
 */
class CaptureActivity$1 implements PayDialogUtils.onOkBtuClickListener {

    final CaptureActivity activity;

    CaptureActivity$1(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        PayDialogUtils.dismiss();
        activity.requestLocationPermission();
    }

}
