/*
 * Runtime permission helpers for activities and support fragments. requestPermissions asks only
 * for permissions not yet granted. handlePermissionResult sorts refusals into denied and never-ask
 * groups, using a per-permission preference flag that records whether the permission was refused
 * before. openAppSettings opens the app's system details page, where never-ask permissions can
 * still be granted.
 */
package com.lorrevo.mobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    /**
     * Prefix of the preference key that records whether a permission has been asked before
     */
    private final static String preKeyPrefix = "permission_pre_key";

    /**
     * Runtime permissions are available since android 6.0
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        return requestPermissionsInternal(activity, permissions, requestCode);
    }

    /**
     * use request permission util in fragment
     */
    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        return requestPermissionsInternal(fragment, permissions, requestCode);
    }

    /**
     * request the permissions not granted yet; returns true when nothing needs to be requested.
     */
    private static boolean requestPermissionsInternal(Object obj, String[] permissions, int requestCode) {
        // Returns true when the caller can go ahead: below API 23, for null or empty input, or
        // when all are granted. Returns false after a request is sent, and the answer then arrives
        // later in onRequestPermissionsResult.
        boolean needRequest = true;
        if (isMarshmallowOrLater() && permissions != null && permissions.length > 0) {
            List<String> deniedPermissions;
            // Any object that is not an Activity is cast to a support Fragment, which must be
            // attached for getActivity() to return its host.
            if (obj instanceof Activity) {
                deniedPermissions = findDeniedPermissions((Activity) obj, permissions);
            } else {
                deniedPermissions = findDeniedPermissions(((Fragment) obj).getActivity(), permissions);
            }
            if (deniedPermissions.isEmpty()) {
                needRequest = true;
            } else {
                if (obj instanceof Activity) {
                    requestActivityPermissions((Activity) obj, deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                } else {
                    requestFragmentPermissions((Fragment) obj, deniedPermissions.toArray(new String[deniedPermissions.size()]),
                            requestCode);
                }
                needRequest = false;
            }
        }
        return needRequest;
    }

    /**
     * find not granted permission
     */
    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the input order and any duplicates.
        List<String> deniedPermissions = new LinkedList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * requestPermissions in fragment
     */
    @TargetApi(23)
    private static void requestFragmentPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * request permission in activity
     */
    @TargetApi(23)
    private static void requestActivityPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static PermissionRequestResult handlePermissionResult(Activity activity, String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new LinkedList<>();
        List<String> neverAskPermissions = new LinkedList<>();
        // grantResults must be at least as long as permissions because both are indexed by i.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            String preKey = preKeyPrefix + permission;
            // Defaults to true, meaning never refused before; it is set false after any refusal,
            // so later checks depend on shouldShowRequestPermissionRationale.
            boolean never = PreferencesUtils.getBoolean(activity, preKey, true);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    // A refusal counts as a plain denial the first time or while the system still
                    // offers a rationale. Example: a second refusal with "don't ask again" ticked
                    // gives never=false and rationale=false, so the permission goes to never-ask.
                    if (never || activity.shouldShowRequestPermissionRationale(permission)) {
                        deniedPermissions.add(permission);
                    } else {
                        neverAskPermissions.add(permission);
                    }
                } else {
                    // Any result code that is neither granted nor denied is also treated as
                    // never-ask.
                    neverAskPermissions.add(permission);
                }
                PreferencesUtils.putBoolean(activity, preKey, false);
            }
        }
        // Null means every entry was granted or the arrays were empty, so callers must check for
        // null before calling hasDenied or hasNeverAsk.
        PermissionRequestResult result = null;
        if (!(deniedPermissions.isEmpty() && neverAskPermissions.isEmpty())) {
            result = new PermissionRequestResult();
            if (!deniedPermissions.isEmpty()) {
                result.permissionMap.put(PermissionRequestResult.deniedKey, deniedPermissions.toArray(new String[deniedPermissions.size()]));
            }
            if (!neverAskPermissions.isEmpty()) {
                result.permissionMap.put(PermissionRequestResult.neverAskKey, neverAskPermissions.toArray(new String[neverAskPermissions.size()]));
            }
        }
        return result;
    }

    /**
     * enter to app setting
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // The settings screen stays out of history and recents, and the return comes back to
            // the activity under requestCode.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class PermissionRequestResult {
        static final String deniedKey = "DENIED_KEY";
        static final String neverAskKey = "NEVER_ASK_KEY";
        /**
         * Holds at most two arrays, each present only when non-empty; the getters return null for
         * an absent group.
         */
        Map<String, String[]> permissionMap = new HashMap<>(2);

        public boolean hasDenied() {
            return permissionMap.containsKey(deniedKey) && permissionMap.get(deniedKey).length > 0;
        }

        public boolean hasNeverAsk() {
            return permissionMap.containsKey(neverAskKey) && permissionMap.get(neverAskKey).length > 0;
        }

        public String[] getDeniedPermissions() {
            return permissionMap.get(deniedKey);
        }

        public String[] getNeverAskPermissions() {
            return permissionMap.get(neverAskKey);
        }
    }
}
