/*
 * Runs a looper thread whose QCSDecodeHandler receives decode and quit messages. A one-count latch
 * lets other threads wait for that handler to exist.
 */
package com.lorrevo.mobile.scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.lorrevo.mobile.activity.qrcode.CaptureActivity;

import java.util.concurrent.CountDownLatch;

public class QCSDecodeThread extends Thread{

    CaptureActivity activity;
    private Handler handler;
    private final CountDownLatch ready;

    public QCSDecodeThread(CaptureActivity activity) {
        this.activity = activity;
        ready = new CountDownLatch(1);
    }

    public Handler getHandler() {
        try {
            // Blocks the caller until run has created the handler and counted the latch down.
            ready.await();
        } catch (InterruptedException ie) {}
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new QCSDecodeHandler(activity);
        ready.countDown();
        Looper.loop();
    }
}
