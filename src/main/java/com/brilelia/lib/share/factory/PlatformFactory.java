package com.brilelia.lib.share.factory;

import android.content.Context;

import com.brilelia.lib.share.constant.Platform;

/**
 * Makes the share of a platform: WeChat (chats and moments) or Weibo.
 */
public class PlatformFactory {

    public static PlatformShare createShare(Context context, Platform platform) {
        switch (platform) {
            case SINA:
                return new PlatformShare(context, "com.sina.weibo");
            case WE_CHAT:
            case WE_CHAT_TIME_LINE:
            default:
                return new PlatformShare(context, "com.tencent.mm");
        }
    }
}
