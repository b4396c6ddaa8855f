// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): reports the location that the run sets in the system property "stubs.location" ("latitude,longitude[,city[,district]]"), or null when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "stubs.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the real client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 4);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            String city = parts.length > 2 ? parts[2].trim() : null;
            String district = parts.length > 3 ? parts[3].trim() : null;
            return new BDLocation(latitude, longitude, city, district);
        } catch (RuntimeException e) {
            // A malformed value throws out of the main-thread report; the real client reports a
            // failed fix through the location's type instead.
            throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"latitude,longitude[,city[,district]]\": " + value, e);
        }
    }
}
