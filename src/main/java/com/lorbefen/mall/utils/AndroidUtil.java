/*
 * Static helpers that read the display metrics, convert dp to pixels, query the package manager
 * for this or another app, and format a countdown given in seconds.
 */
package com.lorbefen.mall.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

/**
 * The mall's screen, version and package helpers.
 */
public class AndroidUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)) + 0.5f);
    }

    public static int dip2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static String getVersionName(Context context) {
        try {
            // This reads the app's own package, and the empty string is returned if the lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Any package the manager knows counts as installed; a lookup that throws
        // NameNotFoundException means it is not.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Seconds as "D天HH:MM:SS", the day part only when there is one; e.g. 90061 gives
     * "1天01:01:01" and 61 gives "00:01:01".
     */
    public static String formatSeconds(long seconds) {
        long days = seconds / 86400;
        long rest = seconds % 86400;
        // Hours come from the remainder after whole days, so they stay below 24.
        String time = String.format(Locale.US, "%02d:%02d:%02d", rest / 3600, rest % 3600 / 60, rest % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
