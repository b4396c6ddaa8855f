/*
 * Forwards one preview frame, with the size chosen by CameraConfigurationManager, to whichever
 * handler setHandler last named, so the decoder can read the raw bytes. Each setHandler call arms
 * a single delivery: the handler is dropped once a message is sent, and later frames are only
 * logged until it is set again.
 */
package com.lorbefen.mall.scanner.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands a preview frame to the decode handler: the message holds the frame's bytes, its width
 * (arg1) and height (arg2). In one-shot mode the handler is cleared after each frame.
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    private final boolean useOneShotPreviewCallback;
    private Handler previewHandler;
    private int previewMessage;

    PreviewCallback(CameraConfigurationManager configManager, boolean useOneShotPreviewCallback) {
        this.configManager = configManager;
        this.useOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        if (!useOneShotPreviewCallback) {
            // Outside one-shot mode, the callback is detached from the camera here, after this
            // frame.
            camera.setPreviewCallback(null);
        }
        if (previewHandler != null) {
            // Width and height go in arg1 and arg2, and the frame bytes go in obj.
            Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }
}
