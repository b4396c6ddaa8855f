package com.lorbefen.mall.scanner.decode;

import android.content.Context;
import android.net.Uri;

import com.lorbefen.mall.utils.MediaUtils;

/**
 * The file path of an image picked for scanning (see MediaUtils.getPath).
 */
public class ImageUtils {

    public static String getPath(Context context, Uri uri) {
        return MediaUtils.getPath(context, uri);
    }
}
