/*
 * Callbacks that report, for a URI and its target view, that an image load started and how it
 * ended: failed with a reason string, completed with a Bitmap, or was cancelled.
 */
package com.lorrevo.mobile.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    void onLoadingStarted(String uri, View view);

    void onLoadingFailed(String uri, View view, String failReason);

    void onLoadingComplete(String uri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String uri, View view);
}
