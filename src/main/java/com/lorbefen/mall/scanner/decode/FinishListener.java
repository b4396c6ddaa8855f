/*
 * Finishes an activity when a dialog is clicked or cancelled, or when it is run as a task. The
 * same object can therefore be handed to dialogs and to an executor.
 */
package com.lorbefen.mall.scanner.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 *
 */
public final class FinishListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    public void run() {
        activityToFinish.finish();
    }

}
