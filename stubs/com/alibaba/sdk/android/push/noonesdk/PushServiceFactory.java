// Stand-in for the Alibaba cloud push SDK's factory (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory): registration is kept in memory and answered, no push server is reached.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService();
        }
    }

    /** Null until init has run, as the callers call init first. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    static final class LocalPushService implements CloudPushService {
        private String deviceId;

        @Override
        public synchronized void register(Context context, final CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            final String id = deviceId;
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id);
                }
            });
        }
    }
}
