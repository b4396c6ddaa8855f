/*
 * A lazily created singleton that requests version information through UpdateVersionResponse. When
 * the reply marks an update, it keeps that Version and shows an update dialog on the still-focused
 * activity. checkUpdate clears canCheckUpdate in its finally block, so later calls do nothing
 * until resetCheck sets the flag again. A force flag of "1" offers only a non-cancelable download
 * button; "0" also offers a decline button, which posts a PushDialogEvent. Downloading may show a
 * progress dialog, then hands the version's app URL to Downloader.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.brilelia.lib.business.base.version.update.UpdateVersionResponse;
import com.brilelia.lib.business.base.version.update.Version;
import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.download.Downloader;
import com.lorrevo.mobile.data.event.PushDialogEvent;
import com.lorrevo.mobile.widget.VersionUpdateDownloadDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.lang.ref.WeakReference;

public class VersionUpdateManager {

    private static VersionUpdateManager instance;
    /**
     * Set only when a reply marks an update. showUpdateDialog and downloadApk read it and expect
     * it to be non-null.
     */
    Version latestVersion;
    public boolean canCheckUpdate = true;

    public static VersionUpdateManager getInstance() {
        if (instance == null) {
            instance = new VersionUpdateManager();
        }
        return instance;
    }

    public void checkUpdate(final WeakReference<Activity> reference) {
        if (!canCheckUpdate) {
            return;
        }
        try {
            UpdateVersionResponse.updateVersion(reference.get(), new UpdateVersionResponse.VersionListener() {
                @Override
                public void getVersion(Version version) {
                    if (Utils.isNotNull(version)) {
                        if (version.getIs_update().equals("1")) {
                            latestVersion = version;
                            // The WeakReference may have been cleared by the time the callback
                            // fires. If so, showUpdateDialog gets null and shows nothing.
                            showUpdateDialog(reference.get());
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        } catch (Exception e) {
            LogUtils.logError(this.getClass(), e.getMessage());
        } finally {
            // This runs even when updateVersion throws, so a failed attempt also blocks further
            // checks until resetCheck is called.
            canCheckUpdate = false;
        }
    }

    private void showUpdateDialog(final Activity activity) {
        // Without window focus no dialog is shown, and because canCheckUpdate is already cleared,
        // this update is skipped until resetCheck.
        if (Utils.isNotNull(activity) && activity.hasWindowFocus()) {
            String msg = "";
            if (Utils.isNotEmpty(latestVersion.getDesc())) {
                msg = latestVersion.getDesc();
            } else {
                msg = activity.getResources().getString(R.string.version_update_tips);
            }
            String forceUpdate = "";
            if (Utils.isNotEmpty(latestVersion.getIs_force_update())) {
                forceUpdate = latestVersion.getIs_force_update();
            }
            // Any force flag other than "1" or "0", including an empty one, shows no dialog.
            if ("1".equals(forceUpdate)) {
                CommonAlertDialog alertDialog = new CommonAlertDialog.Builder(activity).setMessage(msg).setPositiveButton(activity.getString(R.string.force_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk(activity);
                    }
                }).setCancelable(false).create();
                alertDialog.show();
            } else if ("0".equals(forceUpdate)) {
                CommonAlertDialog alertDialog = new CommonAlertDialog.Builder(activity).setMessage(msg).setNegativeButton(activity.getString(R.string.withhold_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new PushDialogEvent());
                    }
                }).setPositiveButton(activity.getString(R.string.force_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk(activity);
                    }
                }).setCancelable(true).create();
                alertDialog.show();
            }
        }
    }

    private void downloadApk(Context context) {
        Downloader downloader = Downloader.getInstance(context);
        // The progress dialog opens only when this URL is not already downloading, but download()
        // is called in both cases. Tapping update again during a download therefore does not stack
        // a second dialog.
        if (!downloader.isDownloading(latestVersion.getApp_url())) {
            VersionUpdateDownloadDialog downloadDialog = new VersionUpdateDownloadDialog(context, "1".equals(latestVersion.getIs_force_update()));
            downloadDialog.show();
        }
        downloader.download(latestVersion.getApp_url());
    }

    public void resetCheck() {
        canCheckUpdate = true;
    }
}
