/*
 * Wraps one location client configured for a single fix that carries an address. Callers register
 * a listener, call start, and stop the client when done.
 */
package com.lorbefen.mall.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the device through the location client: register a listener, start, and stop once a
 * fix arrived.
 */
public class LocationHelper {

    private final LocationClient client;

    private LocationHelper(Context context) {
        // Using the application context keeps the client from holding on to the calling activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        // A scan span of 0 asks for one fix rather than periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
    }

    public static LocationHelper create(Context context) {
        return new LocationHelper(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
