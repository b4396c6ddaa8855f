/*
 * Checks a set of runtime permissions for one activity and requests the missing ones. It reports
 * the outcome to onGranted or onDenied with the agent's request code. requestPermissions answers
 * at once when nothing is missing. Otherwise it asks the system, and the activity must pass the
 * permission results to onRequestResult for the callback to fire. Set the callback first, because
 * both paths skip it when it is null.
 */
package com.lorrevo.mobile.common.activity.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions (Android M and above) in a bulk way and reports the result
 * through {@link OnPermissionCallback}.
 */
public class PermissionAgent {

    /**
     * A weak reference, so the agent does not keep the activity alive. get() returns null once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private OnPermissionCallback callback;
    private int requestCode;

    public PermissionAgent(Activity activity, int code) {
        requestCode = code;
        activityRef = new WeakReference<>(activity);
    }

    public void setCallback(OnPermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermissions(String[] permissions) {
        if (hasAllPermissions(permissions)) {
            if (callback != null) {
                // The granted path runs synchronously, with no system dialog.
                callback.onGranted(requestCode);
            }
        } else {
            List<String> deniedList = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(activityRef.get(),
                    deniedList.toArray(new String[deniedList.size()]), requestCode);
        }
    }

    /**
     * The results are ignored when no callback is set.
     */
    public void onRequestResult(int[] results) {
        if (callback != null) {
            if (allGranted(results)) {
                callback.onGranted(requestCode);
            } else {
                callback.onDenied(requestCode);
            }
        }
    }

    /**
     * One non-granted entry means denied. An empty results array means the request was cancelled,
     * and counts as denied too.
     */
    public static boolean allGranted(int[] results) {
        // For example, {GRANTED, GRANTED} gives true and {GRANTED, DENIED} gives false.
        if (results.length == 0) {
            return false;
        }
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean hasAllPermissions(String[] permissions) {
        // Below Android M permissions are granted at install, so every request counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String enterPermission : permissions) {
                int result = ContextCompat.checkSelfPermission(activityRef.get(), enterPermission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedList = new ArrayList<>();

        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activityRef.get(), permission);
            // A permission is left out only when it is granted and no rationale is due. A granted
            // permission that still wants a rationale is requested again.
            if (result == PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(),
                    permission)) {
                continue;
            }
            deniedList.add(permission);
        }
        return deniedList;
    }

    public interface OnPermissionCallback {
        /**
         * All permissions granted case.
         *
         * @param requestCode The request code passed in
         */
        void onGranted(int requestCode);

        /**
         * Any permission denied case.
         *
         * @param requestCode The request code passed in
         */
        void onDenied(int requestCode);
    }
}
