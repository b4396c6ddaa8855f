package com.lorrevo.mobile.activity.qrcode;

import com.lorrevo.mobile.utils.PayDialogUtils;

/**
 * The No button does the same as OK: it closes the prompt and still requests the permission.
 */
class CaptureActivity$2 implements PayDialogUtils.onNoBtuClickListener {

    final CaptureActivity activity;

    CaptureActivity$2(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        PayDialogUtils.dismiss();
        activity.requestLocationPermission();
    }

}
