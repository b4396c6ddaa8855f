/*
 * Starts background downloads, one thread per URL, each running a SmartDownloader with three
 * workers. Progress, completion and failure go out as ACTION_PROGRESS broadcasts keyed by URL, and
 * a finished .apk is handed to the system installer. A single instance built on the application
 * context tracks which URLs are in flight, so one URL never runs twice at once. Static helpers
 * tell whether the network is a wap proxy and split a URL into host and path.
 */
package com.lorrevo.mobile.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the app's update packages in the background (one SmartDownloader each), broadcasts
 * the progress (ACTION_PROGRESS) and opens the installer when a package is complete.
 */
public class Downloader {

    /**
     * EXTRA_DOWNLOADED and EXTRA_TOTAL are longs in bytes. Progress broadcasts have both flags
     * false, and the end of a download sets exactly one of EXTRA_FINISHED or EXTRA_FAILED. A
     * failed install sends one more broadcast with EXTRA_FAILED.
     */
    public static final String ACTION_PROGRESS = "com.lorrevo.mobile.download.PROGRESS";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DOWNLOADED = "downloaded";
    public static final String EXTRA_TOTAL = "total";
    public static final String EXTRA_FINISHED = "finished";
    public static final String EXTRA_FAILED = "failed";

    private static final int THREAD_COUNT = 3;

    /** On a wap proxy, send the real host in X-Online-Host and the request to the proxy. */
    public static boolean useOnlineHostHeader = false;

    /**
     * Lazily made. getInstance is synchronized, so two first callers share one object, and the
     * context passed by later calls is ignored.
     */
    private static Downloader instance;

    private final Context context;
    /**
     * URLs with a running download, guarded by this instance's monitor, as in isDownloading.
     */
    private final Set<String> downloading = new HashSet<>();

    private Downloader(Context context) {
        // Keeps the application context, so the long-lived instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    public synchronized boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    /**
     * Returns at once. An empty URL, or one already in the set, is ignored with no broadcast.
     */
    public void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (this) {
            if (!downloading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = getSaveFile(url);
                boolean done = false;
                try {
                    final SmartDownloader downloader = new SmartDownloader(url, file, THREAD_COUNT);
                    // Progress broadcasts come from the downloader's polling, with the bytes so
                    // far against the file size.
                    done = downloader.download(new SmartDownloadProgressListener() {
                        @Override
                        public void onProgressChanged(int length) {
                            sendProgress(url, length, downloader.getFileSize(), false, false);
                        }
                    });
                    sendProgress(url, downloader.getFileSize(), downloader.getFileSize(), done, !done);
                } catch (Exception e) {
                    // Any exception, such as an unknown size or a bad URL, ends in one failed
                    // broadcast with zero sizes.
                    sendProgress(url, 0, 0, false, true);
                } finally {
                    // The URL leaves the set before the installer opens, so a new download of it
                    // can start meanwhile.
                    synchronized (Downloader.this) {
                        downloading.remove(url);
                    }
                }
                // Only a complete file whose name ends in .apk goes to the installer; other files
                // end with the finished broadcast.
                if (done && file.getName().endsWith(".apk")) {
                    try {
                        install(file);
                    } catch (Exception e) {
                        sendProgress(url, file.length(), file.length(), false, true);
                    }
                }
            }
        }, "Downloader").start();
    }

    private File getSaveFile(String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // The name is the URL's last path segment, so .../files/app-release.apk saves as
        // app-release.apk in the app's external Downloads folder, or in files/download when that
        // folder is unavailable. A URL with no path falls back to update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        return new File(dir, name);
    }

    private void sendProgress(String url, long downloaded, long total, boolean finished, boolean failed) {
        Intent intent = new Intent(ACTION_PROGRESS);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DOWNLOADED, downloaded);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_FINISHED, finished);
        intent.putExtra(EXTRA_FAILED, failed);
        context.sendBroadcast(intent);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the installer on the saved file. A failure to start it is rethrown, so the
        // download thread reports it as failed.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot open the installer", e);
        }
    }

    /**
     * True on a mobile network that goes through a wap proxy.
     */
    public static boolean isProxyNetwork(Context context) {
        // Only a mobile connection counts; it is a proxy network when its extra info contains wap,
        // in any letter case.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        String extra = info.getExtraInfo();
        return extra != null && extra.toLowerCase().contains("wap");
    }

    /** "http://host:port/a/b?c" gives "/a/b?c". */
    public static String getUrlPath(String url) {
        // A string that does not parse as a URL is returned unchanged.
        try {
            URL parsed = new URL(url);
            return parsed.getFile();
        } catch (Exception e) {
            return url;
        }
    }

    /** "http://host:port/a/b" gives "host:port". */
    public static String getUrlHost(String url) {
        // A string that does not parse as a URL is returned unchanged.
        try {
            return new URL(url).getAuthority();
        } catch (Exception e) {
            return url;
        }
    }
}
