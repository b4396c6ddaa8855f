/*
 * A background thread that runs its own looper and hosts a DecodeHandler. Other threads get that
 * handler through getHandler, which waits on a one-count latch until run has created it.
 */
package com.lorrevo.mobile.activity.binding.card.decode;

import android.os.Handler;
import android.os.Looper;

import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivity;

import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    BindingMembershipCardActivity activity;
    private Handler handler;
    private final CountDownLatch handlerReady;


    DecodeThread(BindingMembershipCardActivity activity) {
        this.activity = activity;
        handlerReady = new CountDownLatch(1);
    }

    Handler getHandler() {
        try {
            // This blocks until run has counted the latch down; if the wait is interrupted, the
            // current value is returned, which is null before run has set it.
            handlerReady.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler is made after Looper.prepare so it attaches to this thread's looper, and the
        // latch is released only after the field is set, so waiters see it.
        handler = new DecodeHandler(activity);
        handlerReady.countDown();
        Looper.loop();
    }

}
