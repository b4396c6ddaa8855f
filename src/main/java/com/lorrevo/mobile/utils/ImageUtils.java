package com.lorrevo.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the app: where they go, reading them, shrinking them for upload and saving them.
 */
public class ImageUtils {

    /** Longest side of an image that is uploaded. */
    private static final int MAX_UPLOAD_SIDE = 1280;
    private static final int JPEG_QUALITY = 85;

    /**
     * A folder under the app's external files (or its internal files when no card is mounted),
     * created if missing.
     */
    public static String getDirPath(Context context, String subDir) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base.getAbsolutePath() + subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDirectory(Context context, String subDir) {
        return getDirPath(context, subDir);
    }

    public static String getStoragePath(Context context, String subDir) {
        return getDirPath(context, subDir);
    }

    public static Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap readImageFile(String path) {
        return loadBitmap(path);
    }

    /**
     * Decodes the file scaled down so that its longest side is at most MAX_UPLOAD_SIDE.
     */
    public static Bitmap compressImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_UPLOAD_SIDE) {
            options.inSampleSize *= 2;
        }
        return compressBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * Scales the bitmap down so that its longest side is at most MAX_UPLOAD_SIDE.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_UPLOAD_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_UPLOAD_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Writes the bitmap as JPEG to the path; false when it can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Saves the bitmap for upload under the app's cache folder named by the object key; returns
     * the file path, or null when it can't be written.
     */
    public static String saveBitmap(Context context, String objectKey, Bitmap bitmap, String fileName) {
        File dir = new File(context.getCacheDir(), "upload" + File.separator + (objectKey == null ? "" : objectKey));
        String path = new File(dir, fileName).getAbsolutePath();
        return saveBitmap(bitmap, path) ? path : null;
    }
}
