/*
 * Passes the "filePath" extra of each received broadcast to one listener, as either the path or a
 * report that none came. The receiver does not check the action itself, so the filter it is
 * registered with decides which broadcasts arrive.
 */
package com.lorbefen.mall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class MediaProxyReceiver extends BroadcastReceiver {

    public final static String ACTION_GET_MEDIA = "GET_MEDIA_IN_MEDIA_PROXY_ACTIVITY";

    public final static String EXTRA_FILE_PATH = "filePath";

    /**
     * May be null, in which case broadcasts are silently ignored.
     */
    public OnReceiveFilePathListener listener;

    public MediaProxyReceiver(OnReceiveFilePathListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        if (listener != null) {
            // TextUtils.isEmpty treats a missing extra and "" alike, so both reach
            // onFilePathEmpty.
            if (!TextUtils.isEmpty(filePath)) {
                listener.onFilePathReceived(filePath);
            } else {
                listener.onFilePathEmpty();
            }
        }
    }

    /**
     * Told the received file path, or that none was received.
     */
    public interface OnReceiveFilePathListener {
        public void onFilePathReceived(String filePath);

        public void onFilePathEmpty();
    }
}
