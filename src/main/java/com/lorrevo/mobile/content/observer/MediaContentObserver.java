/*
 * Watches a content Uri and, on each change notification, passes that Uri and the stored Context
 * to FileUtils.handleLatestMedia. The Handler given to the constructor sets the thread that
 * onChange runs on.
 */
package com.lorrevo.mobile.content.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.lorrevo.mobile.utils.FileUtils;

/**
 * 图库内容监听
 */
public class MediaContentObserver extends ContentObserver {
    private Uri uri;
    private Context context;
    private FileUtils fileUtils;

    public MediaContentObserver(Uri uri, Handler handler, Context context) {
        super(handler);
        fileUtils = new FileUtils();
        this.uri = uri;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The selfChange flag is not checked, so every notification leads to this call.
        fileUtils.handleLatestMedia(uri, context);
    }
}
