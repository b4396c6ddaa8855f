/*
 * Keeps the device's push alias in step for JPush and MiPush. Aliases are queued in pendingAliases
 * and sent to JPush one at a time from the handler; the callback removes the head on success or on
 * any error except 6002, then triggers the next send, while 6002 resends after a delay if the
 * network is up. init must run first, since appContext is used by every send and by the MiPush
 * calls. The alias is also saved in MKStorage so clearAlias can later unset it on MiPush.
 */
package com.lorrevo.mobile.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class PushService {
    public static final String ALIAS_KEY = "push_alias_key";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Set by init and null until then.
     */
    static Context appContext;
    /**
     * The head is the alias being sent. It leaves the queue on success or on a permanent error,
     * so aliases are applied in order.
     */
    static final Queue<String> pendingAliases = new LinkedBlockingQueue<>();
    static String TAG = "PushService";

    public static final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtils.logInfo(TAG, "Set tag and alias success");
                    pendingAliases.poll();
                    // Moves on to the next queued alias, if any.
                    handler.sendEmptyMessage(MSG_SET_ALIAS);
                    break;
                case 6002:
                    LogUtils.logDebug(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    if(AndroidUtils.isNetworkAvailable(appContext)){
                        // Resends after 10 seconds; handleMessage ignores the alias in msg.obj and
                        // re-peeks the head. Without a network nothing is scheduled, and the head
                        // stays queued until enqueueAlias posts the next send.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 10 * 1000);
                    }
                    break;

                // The head is dropped and not retried, so later aliases are still applied.
                default:
                    String logs = "Failed with errorCode = " + code;
                    LogUtils.logError(TAG, logs);
                    pendingAliases.poll();
                    handler.sendEmptyMessage(MSG_SET_ALIAS);
            }
        }
    };

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that first
     * initialises this class, and all sends run there.
     */
    public static final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Peeked, not polled, so the alias stays queued until the callback reports
                    // its result.
                    String alias = pendingAliases.peek();
                    if(alias != null) {
                        JPushInterface.setAlias(appContext.getApplicationContext(), alias, aliasCallback);
                    }
                    break;
                default:
                    LogUtils.logInfo(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    public static void setAlias(@NonNull String alias) {

        // Stored before sending so clearAlias can unset the same alias on MiPush.
        MKStorage.setStringValue(ALIAS_KEY, alias);
        enqueueAlias(alias);
        MiPushClient.setAlias(appContext, alias, null);
    }

    public static void clearAlias() {
        // An empty alias is queued to clear it on JPush.
        String alias = "";
        enqueueAlias(alias);

        // The stored alias is read for MiPush before the key is cleared.
        MiPushClient.unsetAlias(appContext, MKStorage.getStringValue(PushService.ALIAS_KEY, ""), null);
        MKStorage.setStringValue(ALIAS_KEY, null);
    }

    private static void enqueueAlias(String alias) {
        if (alias != null) {
            pendingAliases.add(alias);

            // Posts a send only when none is waiting in the handler queue; otherwise the new alias
            // waits until the aliases ahead of it are handled.
            if (!handler.hasMessages(MSG_SET_ALIAS)) {
                handler.sendEmptyMessage(MSG_SET_ALIAS);
            }
        }
    }

    public static void init(Context appContext) {
        PushService.appContext = appContext;

        // JPush debug mode follows whether the app is debuggable.
        JPushInterface.setDebugMode(Utils.isDebuggable(appContext));
        JPushInterface.init(appContext);
    }
}
