/*
 * Hosts the looper that DecodeHandler runs on. run prepares the looper, creates the handler,
 * releases the latch and then loops. getHandler blocks on that latch, so callers on other threads
 * wait until the handler has been assigned.
 */
package com.lorbefen.mall.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.lorbefen.mall.activity.CaptureActivity;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    CaptureActivity activity;

    DecodeThread(CaptureActivity activity) {
        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is created after Looper.prepare on this thread, so its messages are
        // processed here and not on the caller's thread.
        handler = new DecodeHandler(activity);
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
