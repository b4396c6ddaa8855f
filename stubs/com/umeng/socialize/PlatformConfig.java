// Stand-in for the Umeng share SDK's platform keys (com.umeng.socialize.PlatformConfig): the keys are only kept.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Only stores the keys in a map, WeChat's also under WEIXIN_CIRCLE and QQ's also under QZONE;
 * nothing here checks them.
 */
public class PlatformConfig {

    static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<SHARE_MEDIA, String[]>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        keys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        keys.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret, redirectUrl});
    }
}
