/*
 * No-op ImageLoadingListener, so a caller can subclass it and override only the callbacks it
 * needs.
 */
package com.lorrevo.mobile.common.imageloader.internal;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrevo.mobile.common.imageloader.ImageLoadingListener;

public class SimpleImageLoadingListener implements ImageLoadingListener {

    //<editor-fold desc="ImageLoadingListener">
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * Ignores the failure reason; an override receives it as a plain string, not as an exception.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, String failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
    //</editor-fold>

}
