package com.lorrevo.mobile.activity.qrcode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the picture icon. It forwards to CaptureActivity.onClick after the debouncing
 * base filters repeat taps.
 */
class CaptureActivity$$ViewBinder$3 extends DebouncingOnClickListener {

    final CaptureActivity$$ViewBinder binder;
    final CaptureActivity activity;

    CaptureActivity$$ViewBinder$3(CaptureActivity$$ViewBinder binder, CaptureActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
