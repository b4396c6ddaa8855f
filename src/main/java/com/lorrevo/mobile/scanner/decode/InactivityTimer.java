/*
 * Closes the scan screen after five minutes without a restartTimer call. The constructor arms the
 * timer at once. Each restartTimer cancels the pending task and schedules a fresh FinishListener
 * on one background thread. shutdown cancels the task and stops the executor.
 */
package com.lorrevo.mobile.scanner.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 超过5分钟没有任何操作，关闭扫一扫
 *
 */
public final class InactivityTimer {
    // 5分钟
    private static final int TIMEOUT_SECONDS = 5 * 60;

    /**
     * Daemon threads keep this mostly idle scheduler from holding the process alive.
     */
    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }

    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private final Activity activity;
    private ScheduledFuture<?> pendingFinish = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        restartTimer();
    }

    public void restartTimer() {
        cancelPending();
        pendingFinish = executor.schedule(new FinishListener(activity),
                TIMEOUT_SECONDS,
                TimeUnit.SECONDS);
    }

    private void cancelPending() {
        if (pendingFinish != null) {
            // Passing true also interrupts the task if it has already started running.
            pendingFinish.cancel(true);
            pendingFinish = null;
        }
    }

    /**
     * Call this last: after shutdown the executor rejects new tasks, so a later restartTimer would
     * throw.
     */
    public void shutdown() {
        cancelPending();
        executor.shutdown();
    }

}
