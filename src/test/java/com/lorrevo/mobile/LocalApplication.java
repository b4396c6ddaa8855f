package com.lorrevo.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.application.BaseApplication;

/**
 * The app as it runs here: BaseApplication as a debug build, with the API hosts of its own
 * "url_setting" preferences (what DebugUrlDialog writes) pointed at the backend stand-in on
 * loopback, before BaseApplication.onCreate initialises the SDK from them.
 */
public class LocalApplication extends BaseApplication {

    @Override
    public void onCreate() {
        String base;
        try {
            base = Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        getSharedPreferences("url_setting", Context.MODE_PRIVATE).edit()
                .putString("base_url", base)
                .putString("base_https_url", base)
                .commit();
        super.onCreate();
    }
}
