/*
 * Runs a background service that watches the internal and external MediaStore image tables for
 * changes. onCreate starts a dedicated HandlerThread, creates one MediaContentObserver per table
 * on that thread's handler, and registers both. onDestroy unregisters them and then stops the
 * thread. onBind returns null, so the service cannot be bound and only starting it has any effect.
 */
package com.lorrevo.mobile.bg.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.lorrevo.mobile.content.observer.MediaContentObserver;

public class ScreenShotService extends Service {

    private static final String defaultTag = "main";

    private HandlerThread observerThread;

    private Handler observerHandler;

    private ContentObserver internalObserver;

    private ContentObserver externalObserver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        observerThread = new HandlerThread("Screenshot_Observer");
        observerThread.start();
        // The thread must be started before getLooper; posting the observers to this handler keeps
        // their change callbacks off the main thread.
        observerHandler = new Handler(observerThread.getLooper());

        internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, observerHandler, this);
        externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, observerHandler, this);

        getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                false, internalObserver);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, externalObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Keeps the default Service return value, which is START_STICKY on current API levels.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(internalObserver);
        getContentResolver().unregisterContentObserver(externalObserver);
        // Quit only after both observers are unregistered, so no notification can be posted to a
        // looper that has stopped.
        observerThread.quit();
    }
}
