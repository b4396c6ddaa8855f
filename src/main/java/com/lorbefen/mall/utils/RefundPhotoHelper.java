package com.lorbefen.mall.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;

/**
 * The photo of one slot of a refund request: the file named by the goods' sku and the slot, its
 * capture (request code 100), reduction and saving.
 */
public class RefundPhotoHelper {

    private final String skuUid;
    private final int position;

    public RefundPhotoHelper(String skuUid, int position) {
        this.skuUid = skuUid;
        this.position = position;
    }

    public String getRefundPhotoPath() {
        return FileUtil.getDirPath(MediaUtils.IMAGE_DIR) + "refund_" + skuUid + "_" + position + ".jpg";
    }

    public File getRefundPhotoFile() {
        return new File(getRefundPhotoPath());
    }

    /** The captured photo, reduced for upload and turned upright. */
    public Bitmap compressPhoto() {
        return PhotoHelperSupport.uprightPhoto(getRefundPhotoPath());
    }

    /** Saves the bitmap over the slot's file, then sends the handler a message. */
    public void saveBitmap(Bitmap bitmap, Handler handler) {
        PhotoHelperSupport.saveBitmap(bitmap, getRefundPhotoFile(), handler);
    }

    public static void captureImage(Activity activity, File file) {
        PhotoHelperSupport.captureImage(activity, file);
    }

    public static Bitmap compressPhoto(String path, int size) {
        return PhotoHelperSupport.compressPhoto(path, size);
    }

    public static int readBitmapDegree(String path) {
        return PhotoHelperSupport.readBitmapDegree(path);
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        return PhotoHelperSupport.rotateBitmap(degree, bitmap);
    }
}
