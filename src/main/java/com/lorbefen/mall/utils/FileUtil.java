package com.lorbefen.mall.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders under the external storage for the mall's photos.
 */
public class FileUtil {

    /**
     * The folder of the given path under the external storage, made when missing; e.g.
     * "/ExampleMall/image/" gives "&lt;storage&gt;/ExampleMall/image/".
     */
    public static String getDirPath(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }
}
