/*
 * Checks for a newer app release, asks the user whether to update, then downloads the APK in the
 * background and hands it to the system installer. checkUpdate or handleVersion compares the
 * installed versionName with the server's Version, stores the target file in the shared static
 * apkPath, and opens a forced or optional dialog. Accepting that dialog starts a DownloadAPK task
 * whose worker thread runs downloadApk. downloadApk streams the file to apkPath while refreshing
 * one custom notification and a spinner dialog, posts dialog changes back to the UI thread, and
 * finally launches installation. A loading overlay in the activity's content frame covers the
 * server check.
 */
package com.lorbefen.mall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.brilelia.lib.business.base.version.update.Version;
import com.lorbefen.mall.service.UpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateVersion {
    /**
     * Obtained once in the constructor; every notify call in this class goes through it.
     */
    private NotificationManager notificationManager;
    /**
     * Host activity used for dialogs, inflation, package lookups, UI-thread posting and launching
     * the installer.
     */
    Activity activity;
    /**
     * Cached by showLoadingView on first use; hideLoadingView does nothing while it is still null.
     */
    protected FrameLayout rootLayout;
    /**
     * Inflated once and re-attached on each showLoadingView call.
     */
    protected View loadingView;

    public UpdateVersion(Activity activity) {
        this.activity = activity;
        notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Holds only the most recently shown progress dialog, so dismissProgressDialog closes that
     * one.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Created by showUpdateNotification; the failure label, progress and completion code all
     * expect it to be set already.
     */
    private Notification notification;
    /**
     * Every notify call uses this id, so each update replaces the same notification instead of
     * adding a new one.
     */
    private static final int NOTIFICATION_ID = 1234;
    private DownloadAPK downloadTask;
    /**
     * Static, so it is shared by all instances; checkUpdate or handleVersion sets it before
     * offering a dialog, and downloadApk writes to this path.
     */
    static String apkPath;
    /**
     * Byte count reported by the server for the current download; the progress math divides by it.
     */
    private long contentLength;
    /**
     * Each dialog is built on its first show and then reused.
     */
    Dialog noticeDialog, forceUpdateDialog, optionalUpdateDialog;

    /**
     * Non-cancelable dialog whose one visible button, method_three, starts the download; the other
     * two buttons are hidden. The dialog and its listener are built only on the first call, so
     * later calls re-show the text and URL of the Version passed the first time.
     */
    protected void showForceUpdateDialog(final Version version) {
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new Dialog(activity, R.style.dialog_loaing);
            View viewUpdate = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);
            forceUpdateDialog.setContentView(viewUpdate);
            forceUpdateDialog.setCancelable(false);
            TextView tvTitle = (TextView) viewUpdate
                    .findViewById(R.id.update_title);
            TextView tvUpdateDetails = (TextView) viewUpdate
                    .findViewById(R.id.update_details);
            tvTitle.setText("检测到新版本v" + version.getVersion());
            tvUpdateDetails.setText(version.getDesc().trim());
            // Descriptions containing a semicolon are left-aligned rather than keeping the
            // layout's default gravity.
            if (version.getDesc().contains(";"))
                tvUpdateDetails.setGravity(Gravity.LEFT);
            ((Button) viewUpdate.findViewById(R.id.method_three))
                    .setText("确定升级");
            viewUpdate.findViewById(R.id.method_three)
                    .setVisibility(View.VISIBLE);
            viewUpdate.findViewById(R.id.method_three).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDownload(version.getApp_url());
                            forceUpdateDialog.dismiss();
                        }
                    });
            viewUpdate.findViewById(R.id.method_one).setVisibility(View.GONE);
            viewUpdate.findViewById(R.id.method_two).setVisibility(View.GONE);
        }
        forceUpdateDialog.show();
    }

    /**
     * Dismissible dialog with two buttons: method_one only closes it, method_two starts the
     * download and closes it, and method_three is hidden. As with the forced dialog, the Version
     * captured on the first call is kept for later shows.
     */
    protected void showOptionalUpdateDialog(final Version version) {
        if (optionalUpdateDialog == null) {
            optionalUpdateDialog = new Dialog(activity,
                    R.style.dialog_loaing);
            View viewUpdate = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);
            optionalUpdateDialog.setContentView(viewUpdate);
            optionalUpdateDialog.setCancelable(true);
            optionalUpdateDialog.setCanceledOnTouchOutside(true);
            TextView tvTitle = (TextView) viewUpdate
                    .findViewById(R.id.update_title);
            TextView tvUpdateDetails = (TextView) viewUpdate
                    .findViewById(R.id.update_details);
            tvTitle.setText("检测到新版本v" + version.getVersion());
            tvUpdateDetails.setText(version.getDesc().trim());
            if (version.getDesc().contains(";"))
                tvUpdateDetails.setGravity(Gravity.LEFT);
            viewUpdate.findViewById(R.id.method_one)
                    .setVisibility(View.VISIBLE);
            viewUpdate.findViewById(R.id.method_two)
                    .setVisibility(View.VISIBLE);
            viewUpdate.findViewById(R.id.method_one).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionalUpdateDialog.dismiss();
                        }
                    });
            viewUpdate.findViewById(R.id.method_two).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDownload(version.getApp_url());
                            optionalUpdateDialog.dismiss();
                        }
                    });
            viewUpdate.findViewById(R.id.method_three).setVisibility(View.GONE);
        }
        optionalUpdateDialog.show();
    }

    /**
     * 显示提示消息
     */
    public void showNoticeDialog(Version version) {
        // Informational variant: a fixed title "提示", the description as the body, and a single
        // button that only closes the dialog, so no download is offered.
        if (noticeDialog == null) {
            noticeDialog = new Dialog(activity,
                    R.style.dialog_loaing);
            View viewUpdate = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_update, null);

            TextView tvTitle = (TextView) viewUpdate
                    .findViewById(R.id.update_title);
            TextView tvDetails = (TextView) viewUpdate
                    .findViewById(R.id.update_details);
            tvTitle.setText("提示");
            tvDetails.setText(version.getDesc().trim());
            if (version.getDesc().contains(";"))
                tvDetails.setGravity(Gravity.LEFT);
            ((Button) viewUpdate.findViewById(R.id.method_three)).setText("确定");
            viewUpdate.findViewById(R.id.method_three)
                    .setVisibility(View.VISIBLE);
            viewUpdate.findViewById(R.id.method_three).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noticeDialog.dismiss();
                        }
                    });
            viewUpdate.findViewById(R.id.method_one).setVisibility(View.GONE);
            viewUpdate.findViewById(R.id.method_two).setVisibility(View.GONE);
            noticeDialog.setContentView(viewUpdate);
            noticeDialog.setCancelable(true);
            noticeDialog.setCanceledOnTouchOutside(true);
        }
        noticeDialog.show();
    }

    /**
     * Asks the server for the latest Version, showing the loading overlay without its cover until
     * a reply or an error arrives.
     */
    public void checkUpdate() {
        try {
            showLoadingView(false);
            Log.e("version", getCurrentVersion());
            UpdateService.checkUpdate(activity, new UpdateService.VersionListener() {
                @Override
                public void onVersion(Version version) {
                    // An update is offered only when the server flags it with the string "1" and
                    // its version compares as newer; otherwise the user is told the app is already
                    // current.
                    if (version.getIs_update().equals("1") && isNewerVersion(getCurrentVersion(), version.getVersion())) {
                        // Example: server version 2.1.0 gives <external
                        // storage>/storeapp/2.1.0.apk.
                        apkPath = Environment
                                .getExternalStorageDirectory() + "/storeapp/" + version.getVersion() + ".apk";
                        if (version.getIs_force_update().equals("1")) {
                            showForceUpdateDialog(version);
                        } else {
                            showOptionalUpdateDialog(version);
                        }
                    } else {
                        UIUtil.showToast(activity, "已经是最新版了");
                    }
                    // Runs after either dialog or the toast, so the overlay is removed on every
                    // success branch.
                    hideLoadingView();
                }

                @Override
                public void onError(String errorCode) {
                    hideLoadingView();
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; failures reported later
            // arrive through onError.
            e.printStackTrace();
        }
    }

    /**
     * Makes the same decision as the checkUpdate callback for a Version obtained elsewhere, but
     * stays silent when no update applies and leaves the loading overlay alone.
     */
    public void handleVersion(Version version) {
        if (version.getIs_update().equals("1") && isNewerVersion(getCurrentVersion(), version.getVersion())) {
            apkPath = Environment
                    .getExternalStorageDirectory() + "/storeapp/" + version.getVersion() + ".apk";
            if (version.getIs_force_update().equals("1")) {
                showForceUpdateDialog(version);
            } else {
                showOptionalUpdateDialog(version);
            }
        }
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can be executed only once; the
     * field keeps only the latest task.
     */
    protected void startDownload(String url) {
        downloadTask = new DownloadAPK();
        downloadTask.execute(url);
    }

    /**
     * Returns the installed package's versionName, or null if the lookup throws; isNewerVersion
     * then treats the null as not newer.
     */
    public String getCurrentVersion() {
        String version = null;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = null;
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Compares dot-separated parts from left to right, walking only the parts of newVer; a part
     * missing from currVer counts as 0, and the first part that differs decides. If the parts
     * parse as numbers: 1.2.9 against 1.3 finds 3 > 2 and returns true; 2.0 against 2.0.1 compares
     * the extra 1 with 0 and returns true; 2.0.1 against 2.0 ties on every part and returns false.
     * Empty or null input returns false.
     */
    final boolean isNewerVersion(String currVer, String newVer) {
        boolean isNewer = false;
        if (TextUtils.isEmpty(currVer) == false
                && TextUtils.isEmpty(newVer) == false) {
            String[] arrCurrStr = currVer.split("\\.");
            String[] arrNewStr = newVer.split("\\.");

            for (int i = 0; i < arrNewStr.length; i++) {
                try {
                    int newNum = NumberUtil.parseIntPart(arrNewStr[i]);
                    int oldNum = i < arrCurrStr.length ? NumberUtil.parseIntPart(arrCurrStr[i]) : 0;

                    if (newNum > oldNum) {
                        isNewer = true;
                        break;
                    } else if (newNum != oldNum) {
                        break;
                    }
                } catch (Exception e) {
                    // unparsable part: skip it
                }
            }
        }
        return isNewer;
    }

    /**
     * Builds a fresh spinner dialog on each call and must run on the UI thread; the back key
     * cancels it but a touch outside does not.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Does nothing if no progress dialog has been shown yet.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Runs on the AsyncTask worker thread, so the progress dialog is shown and dismissed through
     * runOnUiThread while notifications are posted directly. apkPath must already be set.
     */
    protected void downloadApk(String downloadUrl) {

        InputStream is = null;
        FileOutputStream fos = null;
        // Must come first, since the failure label, progress updates and completion all write into
        // the notification built here.
        showUpdateNotification();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showProgressDialog("正在下载中");
            }
        });
        try {
            File file = new File(apkPath);
            // Parent folders are created only when the file is missing; an existing file is
            // truncated when the output stream opens.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            // The file is opened before connecting, so it exists, empty, even when the server
            // answers with an error.
            fos = new FileOutputStream(file);

            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int respCode = conn.getResponseCode();
            // Any status other than 200 shows "连接服务器失败" in the notification, closes the spinner
            // and skips installation.
            if (respCode != 200) {
                notification.contentView.setTextViewText(R.id.update_logo_label,
                        "连接服务器失败");
                notificationManager.notify(NOTIFICATION_ID, notification);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                    }
                });
            } else {
                contentLength = conn.getContentLength();
                Log.e("length", "" + contentLength);
                is = conn.getInputStream();
                // Copies in chunks of up to 1024 bytes and counts the bytes written for the
                // progress figure.
                byte[] b = new byte[1024];
                long loaded = 0;
                int len = 0;
                int i = 0;
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                    loaded += len;
                    Log.e("loaded", "" + loaded);
                    Log.e("length", "" + contentLength);
                    // Example: 512000 of 2048000 bytes gives 25.
                    int progress = (int) (loaded * 100 / contentLength);
                    Log.e("i = progress", (i * 100) + " = " + progress);

                    // i rises by at most one per chunk, and a refresh happens only while progress
                    // has reached i, so the notification updates about once per percent rather
                    // than on every chunk. A 2 MB file read in 1 KB chunks gives about 101
                    // refreshes instead of 2048.
                    if (progress >= i) {
                        i++;
                        updateNotificationProgress(loaded);
                    }
                    Log.e("len", "" + len);
                }
                fos.flush();
                // On success the spinner closes first, then the notification is marked done, then
                // the file goes to the installer.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                notifyDownloadComplete();
                installApk(file);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the copy succeeded, got a non-200 reply or threw;
            // the input stream is still null on the non-200 path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a notification from the custom_update layout and posts it under NOTIFICATION_ID; its
     * content intent wraps an empty Intent.
     */
    protected void showUpdateNotification() {
        notification = new Notification(R.drawable.ic_launcher,
                "升级", System.currentTimeMillis());
        notification.contentView = new RemoteViews(
                activity.getPackageName(), R.layout.custom_update);

        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                new Intent(), 0);

        notification.contentIntent = contentIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Both the maximum and the current value are cast to int and then divided by 10, which keeps
     * their ratio. The label shows the whole percent: 1024000 of 2048000 bytes gives "50%".
     */
    protected void updateNotificationProgress(long loaded) {
        notification.contentView.setProgressBar(R.id.update_progressBar,
                (int) contentLength / 10, (int) loaded / 10, false);
        notification.contentView.setTextViewText(R.id.update_logo_label, loaded
                * 100 / contentLength + "%");
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Hides the progress bar and replaces the label with "下载完成" in the same notification.
     */
    protected void notifyDownloadComplete() {
        notification.contentView.setViewVisibility(R.id.update_progressBar,
                View.INVISIBLE);
        notification.contentView.setTextViewText(R.id.update_logo_label,
                "下载完成");
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Runs downloadApk with the first URL on a background thread and returns nothing; progress is
     * reported through the notification, not through onProgressUpdate.
     */
    protected class DownloadAPK extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {
            downloadApk(urls[0]);
            return null;
        }
    }

    /**
     * Asks the system to open the file with the package-archive MIME type; FLAG_ACTIVITY_NEW_TASK
     * starts that activity in a new task.
     */
    private void installApk(File apkfile) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Finds the activity's content frame and inflates the overlay only once each; showCover
     * toggles the cover view inside the overlay.
     */
    public void showLoadingView(boolean showCover) {
        if (rootLayout == null)
            rootLayout = (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        if (loadingView == null)
            loadingView = LayoutInflater.from(activity).inflate(
                    R.layout.loading, null);
        loadingView.findViewById(R.id.cover).setVisibility(
                showCover ? View.VISIBLE : View.GONE);
        // Removing first prevents adding a view that already has a parent, and places the overlay
        // on top of the content.
        rootLayout.removeView(loadingView);
        rootLayout.addView(loadingView);
    }

    /**
     * Does nothing before the first showLoadingView call.
     */
    public void hideLoadingView() {
        if (rootLayout != null) {
            rootLayout.removeView(loadingView);
        }
    }

}
