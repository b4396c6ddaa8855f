package com.lorbefen.mall.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the refund and comment photo helpers share: taking a photo into a file, decoding it at a
 * reduced size, turning it upright and saving it off the main thread.
 */
class PhotoHelperSupport {

    static final int REQUEST_CAPTURE = 100;
    /** Longest side of a photo that is uploaded. */
    static final int UPLOAD_SIZE = 1080;

    static void captureImage(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Decodes the image with its longer side brought down to about the given size (a power-of-two
     * reduction); null when the file is no image.
     */
    static Bitmap compressPhoto(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (size > 0 && longer / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static int readBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The photo at the path, reduced for upload and turned upright. */
    static Bitmap uprightPhoto(String path) {
        return rotateBitmap(readBitmapDegree(path), compressPhoto(path, UPLOAD_SIZE));
    }

    /**
     * Writes the bitmap as JPEG to the file on a worker thread, then sends the handler an empty
     * message (0 when written, 1 when not).
     */
    static void saveBitmap(final Bitmap bitmap, final File file, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                if (bitmap != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                if (handler != null) {
                    handler.sendEmptyMessage(saved ? 0 : 1);
                }
            }
        }).start();
    }
}
