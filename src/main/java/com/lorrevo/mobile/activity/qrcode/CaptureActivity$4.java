package com.lorrevo.mobile.activity.qrcode;

import android.os.Handler;
import android.os.Message;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

class CaptureActivity$4 extends Handler {

    final CaptureActivity activity;

    CaptureActivity$4(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Integer 1 means no code was found. equals(1) boxes to Integer, so a decoded text "1"
        // still goes to processResult.
        if (msg.obj.equals(1)) {
            activity.inactivityTimer.restartTimer();
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.scanner_no_code));
            return;
        }
        activity.processResult(msg.obj.toString());
    }

}
