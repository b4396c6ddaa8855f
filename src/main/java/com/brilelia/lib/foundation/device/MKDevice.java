/*
 * Reads facts about the device and the app from Android: a device id, the Wi‑Fi MAC address, and
 * the app's version name and code. getDeviceId and getAppVersion use BrileliaLib.CONTEXT, while
 * the other methods take a context. Both version lookups go through packageInfo and turn a missing
 * package into an empty string.
 */
package com.brilelia.lib.foundation.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.foundation.storage.MKStorage;

import java.util.UUID;

/**
 * Facts about the device and the installed app.
 */
public class MKDevice {

    /**
     * Storage key for the generated id; used only when the Android id is empty.
     */
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's Android id, or, where it has none, an id made once and kept.
     */
    public static String getDeviceId() {
        String deviceId = Settings.Secure.getString(BrileliaLib.CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // An id stored by an earlier fallback is reused, so the value stays the same across
            // calls.
            deviceId = MKStorage.getStringValue(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(deviceId)) {
                // A random UUID with its dashes removed (32 hex characters), saved at once for the
                // next call.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                MKStorage.setStringValue(KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Empty when there is no Wi‑Fi service or no connection info.
        return info == null ? "" : info.getMacAddress();
    }

    public static String getAppVersion() {
        return getApplicationVersion(BrileliaLib.CONTEXT);
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getApplicationVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getApplicationVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode as decimal text, so 12 becomes "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, which both callers map to "".
            return null;
        }
    }
}
