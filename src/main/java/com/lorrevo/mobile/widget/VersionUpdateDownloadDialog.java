/*
 * Adds a progress receiver that is registered while the dialog is started and removed when it
 * stops. Each progress broadcast updates the bar and percentage text, and a finished or failed
 * flag closes the dialog.
 */
package com.lorrevo.mobile.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrevo.mobile.common.download.Downloader;

/**
 * The version update dialog while the new package downloads: follows the Downloader's progress
 * broadcasts and closes when the download ends. A forced update can't be hidden before that.
 */
public class VersionUpdateDownloadDialog extends VersionUpdateDialog {

    /**
     * Read in onStart to hide the download button.
     */
    private final boolean forceUpdate;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long total = intent.getLongExtra(Downloader.EXTRA_TOTAL, 0);
            long downloaded = intent.getLongExtra(Downloader.EXTRA_DOWNLOADED, 0);
            // A missing or zero total skips the update, so there is no division by zero while the
            // size is unknown.
            if (total > 0) {
                setMax(100);
                // Multiplying before dividing keeps whole percents, e.g. 3,500,000 of 7,000,000
                // bytes gives 50; capped at 100.
                int percent = (int) Math.min(100, downloaded * 100 / total);
                setProgress(percent);
                setProgressText(percent + "%");
            }
            // One intent can carry both progress and an end flag, so the bar is updated before
            // dismissing.
            if (intent.getBooleanExtra(Downloader.EXTRA_FINISHED, false)
                    || intent.getBooleanExtra(Downloader.EXTRA_FAILED, false)) {
                dismiss();
            }
        }
    };

    public VersionUpdateDownloadDialog(Context context) {
        this(context, false);
    }

    public VersionUpdateDownloadDialog(Context context, boolean forceUpdate) {
        super(context);
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (forceUpdate && downloadButton != null) {
            downloadButton.setVisibility(android.view.View.GONE);
        }
        // Registered on every start; onStop removes it.
        getContext().registerReceiver(progressReceiver, new IntentFilter(Downloader.ACTION_PROGRESS));
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and it is ignored so an extra stop does not crash.
            getContext().unregisterReceiver(progressReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
