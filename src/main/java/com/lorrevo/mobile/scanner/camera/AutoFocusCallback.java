/*
 * Forwards each camera auto-focus result to a Handler as a message with the registered id and the
 * success flag as its obj, sent after a 1500 ms delay. The handler is cleared after one delivery,
 * so each focus request needs a new setHandler call; results that arrive with no handler are only
 * logged.
 */
package com.lorrevo.mobile.scanner.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallback implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusCallback.class.getSimpleName();

  private static final long FOCUS_DELAY_MS = 1500L;

  private Handler handler;
  private int messageId;

  void setHandler(Handler handler, int message) {
    this.handler = handler;
    this.messageId = message;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageId, success);
      handler.sendMessageDelayed(message, FOCUS_DELAY_MS);
      // Clearing the handler makes this a single-use registration, so a repeated callback cannot
      // send a second message.
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
