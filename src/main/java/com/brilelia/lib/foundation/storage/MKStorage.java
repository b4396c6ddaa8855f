/*
 * Static wrappers over one private SharedPreferences file, looked up through BrileliaLib.CONTEXT
 * on each call, so that context must be set first. Writes use apply, which updates memory at once
 * and writes to disk in the background. The business info is the one structured value: it is
 * stored as JSON and also kept in a static field, and both of its accessors are synchronized on
 * the class.
 */
package com.brilelia.lib.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.utils.JSONUtil;

/**
 * The SDK's key-value store (tokens, flags, counters), kept in the app's shared preferences.
 */
public class MKStorage {

    private static final String NAME = "brilelia_storage";

    private static final String KEY_BIZ_INFO = "biz_info";

    /**
     * Memory copy of the stored JSON; getBizInfo loads it and setBizInfo replaces it.
     */
    private static BizInfo bizInfo;

    private static SharedPreferences preferences() {
        return BrileliaLib.CONTEXT.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        // A null value removes the key, as with any SharedPreferences putString.
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setLongValue(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /**
     * The business info of the current session; null before a session was saved.
     */
    public static synchronized BizInfo getBizInfo() {
        if (bizInfo == null) {
            String json = getStringValue(KEY_BIZ_INFO, null);
            // With nothing stored, the field stays null and the next call reads storage again.
            if (!TextUtils.isEmpty(json)) {
                bizInfo = JSONUtil.parseModel(json, BizInfo.class);
            }
        }
        return bizInfo;
    }

    public static synchronized void setBizInfo(BizInfo info) {
        bizInfo = info;
        // A null info clears both the memory copy and the stored JSON.
        setStringValue(KEY_BIZ_INFO, info == null ? null : JSONUtil.objectToJson(info));
    }
}
