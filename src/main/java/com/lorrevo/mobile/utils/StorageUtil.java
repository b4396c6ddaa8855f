package com.lorrevo.mobile.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes its files to.
 */
public class StorageUtil {

    /**
     * The log folder: on external storage when mounted, else in the app's files; created if
     * missing.
     */
    public static String getLogDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
