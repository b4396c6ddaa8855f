package com.brilelia.lib.utils;

/**
 * The SDK's file helpers, those of the app's FileUtil, under the SDK's name.
 */
public class FileUtil extends com.lorrevo.mobile.utils.FileUtil {

    /**
     * The folder of this path under the external storage root, made when missing.
     */
    public static String getSavePath(String path) {
        return getOrCreateExternalDir(path);
    }
}
