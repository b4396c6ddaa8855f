// Stand-in for the Umeng share SDK's image content (com.umeng.socialize.media.UMImage): holds a bitmap, url or file.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    final Bitmap bitmap;
    final String url;
    final File file;

    public UMImage(Context context, Bitmap bitmap) {
        this(bitmap, null, null);
    }

    public UMImage(Context context, String url) {
        this(null, url, null);
    }

    public UMImage(Context context, File file) {
        this(null, null, file);
    }

    private UMImage(Bitmap bitmap, String url, File file) {
        this.bitmap = bitmap;
        this.url = url;
        this.file = file;
    }
}
