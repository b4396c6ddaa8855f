/*
 * Copies a file by running the external cp command and waiting for it to finish. The copy counts
 * as successful only when cp exits with status 0.
 */
package com.lorrevo.log.utils;

import com.lorrevo.log.Log;

import java.io.File;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    public static boolean copyFile(File src, File dst) {
        boolean copied = false;
        try {
            // paths are passed as separate arguments so spaces in them are not split
            Process process = Runtime.getRuntime().exec(new String[]{"cp", src.getAbsolutePath(), dst.getAbsolutePath()});
            process.waitFor();
            copied = process.exitValue() == 0;
        } catch (Exception e) {
            // Any exception, including an interruption while waiting, is logged and makes the
            // method return false.
            Log.error(TAG, e.getMessage());
        }
        return copied;
    }

    public static boolean copyFile(String src, String dst) {
        return copyFile(new File(src), new File(dst));
    }
}
