/*
 * Passes one camera auto-focus result to a Handler as a message whose obj is the boxed success
 * flag, sent with a 1500 ms delay. CameraManager sets the handler before each autoFocus request
 * and clears it when preview stops.
 */
package com.lorbefen.mall.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallback implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusCallback.class.getSimpleName();

    private static final long DELAY_MILLIS = 1500L;

    private Handler handler;
    private int messageId;

    void setHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            // success is autoboxed into a Boolean in the message's obj.
            Message message = handler.obtainMessage(messageId, success);
            handler.sendMessageDelayed(message, DELAY_MILLIS);
            // Cleared so each setHandler yields at most one message; later callbacks only log.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
