/*
 * Static helpers over a Context's resources and package manager: display size in pixels, dp to
 * pixel rounding, whether a package is installed, and this app's version name and code, which
 * share one package lookup.
 */
package com.brilelia.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;

/**
 * Screen sizes, unit conversion and facts about installed apps.
 */
public class AndroidUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * applyDimension scales by density; adding 0.5 before the int cast rounds to nearest, e.g. 1dp
     * at density 1.5 gives 1.5 + 0.5, so 2.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Flags 0 asks for no extra data; only whether the lookup throws matters.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getApplicationVersion(Context context) {
        // Missing package info or version name both give an empty string; getVersionCode gives 0
        // in the same case.
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
