/*
 * Finishes an activity after five minutes with no calls to onActivity. Each call cancels the
 * pending FinishListener task and schedules a new one on a single daemon thread. stop cancels the
 * task and shuts down the executor, after which the executor accepts no new tasks.
 */
package com.lorbefen.mall.scanner.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 *
 */
public final class InactivityTimer {

    /**
     * 5 * 60 = 300 seconds.
     */
    private static final int TIMEOUT_SECONDS = 5 * 60;

    private static final class DaemonThreadFactory implements ThreadFactory {
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the JVM alive if this timer is never stopped.
            thread.setDaemon(true);
            return thread;
        }
    }

    private final Activity activity;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancelPendingTask();
        inactivityFuture = executor.schedule(new FinishListener(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void cancelPendingTask() {
        if (inactivityFuture != null) {
            // cancel(true) also interrupts the task if it has already started running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void stop() {
        cancelPendingTask();
        executor.shutdown();
    }

}
