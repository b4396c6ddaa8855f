package com.lorrevo.mobile.activity.qrcode;

import android.view.View;
import android.widget.Toast;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.dialog.DefaultDialogListener;

class CaptureActivity$7 extends DefaultDialogListener {

    final CaptureActivity activity;

    CaptureActivity$7(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String code) {
        super.onInput(code);
        // Typed codes take the same path as scanned ones.
        activity.processResult(code);
    }

    @Override
    public void onEmptyInput(View targetView) {
        super.onEmptyInput(targetView);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.scanner_input_empty_prompt, 0).show();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Calls onResume directly to reopen the camera that onClick stopped with onPause.
        this.activity.onResume();
    }

}
