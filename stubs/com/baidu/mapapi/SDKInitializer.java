// Stand-in for the Baidu map SDK's start-up (com.baidu.mapapi.SDKInitializer): keeps the application context that the map classes load resources from.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it ran. */
    public static Context getContext() {
        return appContext;
    }
}
