package me.nereo.multi_image_selector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for photos taken from the picker.
 */
public class FileUtils {

    /**
     * Creates an empty JPEG file named by the time, for the camera to write into: in the public
     * pictures folder when external storage is mounted, else in the app's cache folder.
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        String name = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}
