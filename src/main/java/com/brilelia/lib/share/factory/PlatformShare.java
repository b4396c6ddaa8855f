/*
 * Sends a ShareContent to one app's package by an ACTION_SEND intent, as an image stream or as
 * plain text, and reports the outcome to an OnShareListener; PlatformFactory picks the package
 * name.
 */
package com.brilelia.lib.share.factory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brilelia.lib.share.listener.OnShareListener;
import com.brilelia.lib.share.model.ShareContent;
import com.brilelia.lib.utils.AndroidUtil;

import java.io.File;

/**
 * Hands a share to the platform's app through the system's send intent; a platform whose app is
 * not installed fails the share.
 */
public class PlatformShare {

    private final Context context;
    private final String packageName;

    PlatformShare(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * Calls the listener once: onFailed when the package is not installed or no activity takes the
     * intent, onSuccess once the activity starts; onCancel is not called here.
     */
    public void share(ShareContent content, OnShareListener listener) {
        if (!AndroidUtil.checkApkExist(context, packageName)) {
            listener.onFailed();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        String image = content.getImageUrl();
        // A non-empty path not starting with "http", e.g. "/sdcard/a.jpg", is taken as a local
        // file; only such a path with TYPE_IMAGE goes as a stream.
        boolean localImage = !TextUtils.isEmpty(image) && !image.startsWith("http");
        if (content.getType() == ShareContent.TYPE_IMAGE && localImage) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            // Text and url are joined by a space and trimmed, so null text with url "u" gives "u".
            String text = content.getText() == null ? "" : content.getText();
            if (!TextUtils.isEmpty(content.getUrl())) {
                text = text + " " + content.getUrl();
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        }
        // Needed because the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            listener.onSuccess();
        } catch (ActivityNotFoundException e) {
            listener.onFailed();
        }
    }
}
