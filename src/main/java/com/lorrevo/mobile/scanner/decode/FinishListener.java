/*
 * Finishes the activity given at construction on any of three triggers: a dialog being cancelled,
 * a dialog button being clicked, or being run as a task, which is how InactivityTimer uses it. All
 * three paths call run.
 */
package com.lorrevo.mobile.scanner.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 关闭扫一扫界面的监听器
 */
public final class FinishListener
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }
}
