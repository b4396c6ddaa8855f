/*
 * Mixed UI helpers. The loading dialog lives in the one shared instance, so at most one such
 * dialog is tracked at a time across pages. The launcher badge count is kept in PreferencesUtils'
 * file and broadcast to the launcher on each change. Other helpers find root views, check whether
 * WeChat is installed, limit address fields, colour the status bar and mask phone numbers.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.lorrevo.mobile.common.request.loadingmanager.QCSDialogLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small UI helpers: the loading dialog of a page, root views, the launcher badge, phone texts.
 */
public class UIUtils {

    private static final String BADGE_COUNT_KEY = "launcher_badge_count";
    private static final int ADDRESS_MAX_LENGTH = 60;
    private static final UIUtils INSTANCE = new UIUtils();

    private QCSDialogLoading loadingDialog;

    public static UIUtils getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Activity activity, String text) {
        // The previous dialog is closed and dropped first, so the field never keeps a dialog that
        // is no longer tracked.
        dismissLoadingDialog(activity);
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new QCSDialogLoading(activity, text);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(Activity activity) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even if the dialog was already hidden, so the next show starts fresh.
            loadingDialog = null;
        }
    }

    public Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // BitmapFactory gives null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap in the app's cache folder under the file name; returns its path, or null.
     */
    public String saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        // The stream is closed in finally even if compress throws; an IOException from opening or
        // closing reaches the caller.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The content root (android.R.id.content) above the view, or the topmost parent.
     */
    public static ViewGroup findRootView(ViewGroup view) {
        ViewGroup root = view;
        // Walks up through ViewGroup parents and stops at the content frame; with no content frame
        // on the way it ends at the topmost ViewGroup.
        while (root.getParent() instanceof ViewGroup) {
            if (root.getId() == android.R.id.content) {
                return root;
            }
            root = (ViewGroup) root.getParent();
        }
        return root;
    }

    public static View getRootView(View view) {
        View content = view.getRootView().findViewById(android.R.id.content);
        // Falls back to the window's root view when that root holds no android.R.id.content view.
        return content != null ? content : view.getRootView();
    }

    public static boolean isWechatInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when the WeChat package is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Limits an address field to one line of ADDRESS_MAX_LENGTH characters.
     */
    public static void setupEditText(EditText editText) {
        editText.setSingleLine(true);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ADDRESS_MAX_LENGTH)});
    }

    /**
     * Adds delta to the count shown on the launcher icon and tells the launcher.
     */
    public static void updateBadge(Context context, int delta) {
        // The new total is never below zero; e.g. stored 2 with delta -5 gives 0, and stored 2
        // with delta 3 gives 5.
        int count = Math.max(0, PreferencesUtils.getInt(context, BADGE_COUNT_KEY, 0) + delta);
        context.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putInt(BADGE_COUNT_KEY, count).apply();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // An empty class name is sent when the package has no launch intent or component.
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    public static void setStatusBarColor(Context context, int color) {
        // Only an Activity has a window to colour, and only API 21 and above, so other contexts
        // and older devices are left unchanged.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((Activity) context).getWindow();
            window.setStatusBarColor(color);
        }
    }

    /**
     * "13812345678" becomes "138****5678"; other texts are returned as they are.
     */
    public static String formatPhoneNumber(String phone) {
        // Only exactly 11 characters are masked; e.g. a 10-digit number or null comes back
        // unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
