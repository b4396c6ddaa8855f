/*
 * A single shared instance runs every download on one background thread, in submission order, and
 * reports each step through a main-thread handler. download reports STEP_START at once and writes
 * the body to a .tmp file beside the target, then renames it into place and reports STEP_DONE. On
 * any exception it deletes the temp file and reports STEP_FAILED. getResizedImageUrl only builds a
 * url and does no network work.
 */
package com.lorrevo.mobile.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrevo.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image to a file in the background (the splash ad image), telling the listener each
 * step on the main thread.
 */
public class ImageDownLoaderUtils {
    private static final String TAG = ImageDownLoaderUtils.class.getSimpleName();

    public static final int STEP_START = 1;
    public static final int STEP_DONE = 2;
    public static final int STEP_FAILED = -1;

    private static final ImageDownLoaderUtils instance = new ImageDownLoaderUtils();
    /**
     * One worker thread, so downloads never overlap and run in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread calls
     * download.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface DownLoaderListener {
        /**
         * @param loadStep STEP_START, STEP_DONE or STEP_FAILED
         */
        void onStepChanged(int loadStep);
    }

    private ImageDownLoaderUtils() {
    }

    public static ImageDownLoaderUtils getInstance() {
        return instance;
    }

    /**
     * The url of the image scaled to the given size and quality (the image service's resize
     * parameters), or the url as it is when it is no http(s) url.
     */
    public String getResizedImageUrl(String url, int width, int height, int quality) {
        // Null, empty and non-http urls, such as a local path, come back unchanged.
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String params = "x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height + "/quality,q_" + quality;
        // The parameters are joined with & when the url already has a query, otherwise with ?. For
        // example, a.jpg with 200, 100 and 80 gains
        // ?x-oss-process=image/resize,m_fill,w_200,h_100/quality,q_80.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    /**
     * Fetches url into target; a partial file is removed when the download fails.
     */
    public void download(final String url, final File target, final DownLoaderListener listener) {
        // Posted before the task is queued. DONE and FAILED are posted later to the same handler,
        // so START always reaches the listener first.
        notifyStep(listener, STEP_START);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The body goes to a sibling .tmp file first, so the target is replaced only after
                // the whole body has been written.
                File temp = new File(target.getPath() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    File dir = target.getParentFile();
                    // A folder that cannot be made shows up later, when the temp file cannot be
                    // opened, and ends as STEP_FAILED.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // 15 s to connect and 30 s per read; a timeout throws and ends as STEP_FAILED.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // Any status outside 200 to 299 counts as a failure, so 304 or 404 end as
                    // STEP_FAILED.
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws.
                        out.close();
                        in.close();
                    }
                    // A failed rename counts as a failed download.
                    if (!temp.renameTo(target)) {
                        throw new java.io.IOException("cannot write " + target);
                    }
                    notifyStep(listener, STEP_DONE);
                } catch (Exception e) {
                    Log.error(TAG, e.toString());
                    // Removes any partial temp file; the target is not touched here.
                    temp.delete();
                    notifyStep(listener, STEP_FAILED);
                } finally {
                    if (connection != null) {
                        // Runs after success and after failure.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private void notifyStep(final DownLoaderListener listener, final int step) {
        // A null listener gets no callbacks, but the download still runs.
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStepChanged(step);
                }
            });
        }
    }
}
