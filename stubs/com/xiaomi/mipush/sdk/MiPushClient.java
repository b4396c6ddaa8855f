// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient): registration and aliases are kept in memory, no push server is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class MiPushClient {
    private static volatile String appId;
    private static volatile String appKey;
    private static final Set<String> aliases = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setAlias(Context context, String alias, String category) {
        if (alias != null) {
            aliases.add(alias);
        }
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }
}
