package com.lorrevo.mobile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.lorrevo.backend.Backend;
import com.lorrevo.backend.MallBrowseHandlers;
import com.lorrevo.dataware.core.DataService;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.bg.service.AVChatService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app as it runs here: BaseApplication as a debug build, with the API, log and upload hosts
 * of its own "url_setting" preferences (the API ones are what DebugUrlDialog writes) pointed at
 * the backend stand-in on loopback, before BaseApplication.onCreate initialises the SDK from them.
 */
public class LocalApplication extends BaseApplication {

    /** The running DataService, held as the system holds a bound service (its binder keeps only a weak reference). */
    private DataService dataService;

    @Override
    public void onCreate() {
        String base;
        try {
            base = Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's media player plays a source only when told its length, as a device would from the file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The system's part in binding the app's own DataService (dataware jobs): the binder of a created one.
        dataService = Robolectric.buildService(DataService.class).create().get();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, DataService.class),
                dataService.onBind(new Intent()));
        // The same for the app's AVChatService (live video and IM jobs), created on the first bind as
        // BIND_AUTO_CREATE does, so that it signs in with the NetEase account of the user then logged in.
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, AVChatService.class),
                new ComponentName(this, AVChatService.class),
                new Binder() {
                    private IBinder created;

                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        if (created == null) {
                            created = Robolectric.buildService(AVChatService.class).create().get().onBind(new Intent());
                        }
                        return created.queryLocalInterface(descriptor);
                    }
                });
        // Frames come with the clock, as on a device: an endless animation (the loading dialog's flips) then runs only while time passes.
        ShadowChoreographer.setPaused(true);
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        getSharedPreferences("url_setting", Context.MODE_PRIVATE).edit()
                .putString("base_url", base)
                .putString("base_https_url", base)
                .putString("log_url", base)
                .putString("upload_url", MallBrowseHandlers.uploadUrl())
                .commit();
        // Each test starts the app anew in the same class loader, as a device starts a new process:
        // what BaseApplication sets up once per process (logger, session hook, job scheduler) starts anew.
        try {
            java.lang.reflect.Field logger = com.lorrevo.log.LogHelper.class.getDeclaredField("instance");
            logger.setAccessible(true);
            logger.set(null, null);
            java.lang.reflect.Field hook = com.lorrevo.dataware.SecureHookHolder.class.getDeclaredField("hook");
            hook.setAccessible(true);
            hook.set(com.lorrevo.dataware.SecureHookHolder.getInstance(), null);
            java.lang.reflect.Field scheduler = com.lorrevo.dataware.DataJobScheduler.class.getDeclaredField("instance");
            scheduler.setAccessible(true);
            scheduler.set(null, null);
            // ButterKnife's click debounce re-enables itself through the main looper; a looper
            // emptied at the end of the last test would leave every click ignored.
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
