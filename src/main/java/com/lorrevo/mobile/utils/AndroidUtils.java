/*
 * Static helpers that read package and device facts for reporting. Most of them catch failures and
 * return a fallback, such as official, an empty string or 0, instead of throwing. Others copy an
 * intent's extras or tell whether the current process is the package's main process. No state is
 * kept between calls.
 */
package com.lorrevo.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.lorrevo.mobile.application.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device and package facts the app reports to its backend.
 */
public class AndroidUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type stored under the meta-data key becomes a string. A missing key or a
            // failed lookup gives the default channel.
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (Exception e) {
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * Shared by the version getters. It returns null when the package lookup throws, and the
     * getters turn that into an empty name or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Uses the application instance, for callers without a context.
     */
    public static String getVersionName() {
        return getVersionName(BaseApplication.getInstance());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRom() {
        // Manufacturer and build display id, joined by one space.
        return Build.MANUFACTURER + " " + Build.DISPLAY;
    }

    public static String getCpuBit() {
        // Any supported 64-bit ABI gives "64", otherwise "32".
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // Gives an empty string when the wifi service, the connection info or the address is
            // missing, or when a call throws.
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Four address bytes mean IPv4. The first non-loopback IPv4 address found, in
                    // interface order, is returned; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephony == null ? null : telephony.getDeviceId();
            // Gives an empty string when there is no telephony service or id, or when the call
            // throws, for example without the phone permission.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * The intent's extras as a bundle, never null.
     */
    public static Bundle intentToBundle(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        // Returns a new bundle, so putting or removing keys in it does not change the intent's
        // extras.
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public static Bundle getExtras(Intent intent) {
        return intentToBundle(intent);
    }

    /**
     * True in the app's main process (not in a :remote service process).
     */
    public static boolean isAppProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The current process is found by pid. Its name equals the package name only in
                // the main process.
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the process list is unavailable or lacks this pid, the process is taken as the main
        // one.
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
