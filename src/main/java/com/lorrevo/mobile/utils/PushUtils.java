/*
 * Routes the opening of a push notification. When a video user id is stored, the push URL is
 * ignored and the app's launcher activity is started. Otherwise an analytics event is recorded for
 * known URL prefixes, and the URL is opened through ProtocolHandleHelper, or the home URL when
 * none is given.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;

public class PushUtils {
    private static final String HOME_URL = "lorrevo-protocol://home";
    private static final String ASK_ME_TAB_URL = "lorrevo-protocol://Tab/?tabName=AskMe";

    public static void openPushUrl(Context context, String pushUrl) {
        String videoUserId = MKStorage.getStringValue("video_user_id_key", "");
        if (!TextUtils.isEmpty(videoUserId)) {
            //查找app入口activity
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK is needed because context need not be an Activity, and Android requires
                // this flag to start an activity from such a context.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } else {
            // Matching is by prefix, so any URL that begins with the home or AskMe address counts;
            // URLs that match neither are opened without an event.
            if (Utils.isNotEmpty(pushUrl)) {
                //首页
                if (pushUrl.startsWith(HOME_URL)) {
                    MobclickAgent.onEvent(context, "10156");
                } else if (pushUrl.startsWith(ASK_ME_TAB_URL)) {
                    //问问
                    MobclickAgent.onEvent(context, "20001");
                }
                ProtocolHandleHelper.getInstance().openUrl(context, pushUrl, null, null, true, null, null, null);
            } else {
                //首页
                MobclickAgent.onEvent(context, "10156");
                ProtocolHandleHelper.getInstance().openUrl(context, HOME_URL,
                        null, null, true, null, null, null);
            }
        }
    }
}
