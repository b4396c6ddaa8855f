/*
 * Tracks whether any activity of the app is started and writes the result to MKStorage under
 * Constants.Key.isAppForegroundKey. start registers a lifecycle callback on the Application, and
 * that callback counts started activities; the flag goes true on the first start and false when
 * the count drops back to zero. stop unregisters the callback and clears the flag. Both are
 * synchronized on the class, so the single static callback is never registered twice.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.log.Log;

/**
 * Follows the app's activities and keeps whether the app is in the foreground (any activity
 * started) under Constants.Key.isAppForegroundKey.
 */
public class ProcessMonitor {
    private static final String TAG = ProcessMonitor.class.getSimpleName();
    private static Callbacks callbacks;

    private ProcessMonitor() {
    }

    public static synchronized void start(Context context) {
        // Repeated start calls are ignored while a callback is registered, and nothing happens if
        // the application context is not an Application.
        if (callbacks == null && context.getApplicationContext() instanceof Application) {
            // Each new callback begins counting at zero, so activities already started before
            // start() are not counted.
            callbacks = new Callbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static synchronized void stop(Context context) {
        if (callbacks != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
            MKStorage.setBooleanValue(Constants.Key.isAppForegroundKey, false);
        }
    }

    static class Callbacks implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment compares the old count, e.g. 0 to 1 flips the flag to foreground,
            // while 1 to 2 changes nothing.
            if (started++ == 0) {
                Log.debug(TAG, "foreground");
                MKStorage.setBooleanValue(Constants.Key.isAppForegroundKey, true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The started > 0 guard keeps the count from going negative when an activity that
            // started before registration is stopped.
            if (started > 0 && --started == 0) {
                Log.debug(TAG, "background");
                MKStorage.setBooleanValue(Constants.Key.isAppForegroundKey, false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
