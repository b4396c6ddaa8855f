package com.brilelia.uikit.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every interval milliseconds between {@link #start()} and
 * {@link #stop()}. Starting a running timer changes nothing.
 */
public class HandlerTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Runnable task;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public HandlerTimer(long interval, Runnable task) {
        this.interval = interval;
        this.task = task;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
