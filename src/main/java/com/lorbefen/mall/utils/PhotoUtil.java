/*
 * Starts the camera, gallery picker and crop activities under fixed request codes, and decodes,
 * downsamples, recompresses and saves bitmaps. Camera capture and crop both write to the same crop
 * temp file in the image cache directory, so the result of one replaces the other, and callers
 * read that file after onActivityResult. Decoding takes two passes: the first reads only the
 * bounds, the second decodes with a sample size aimed at a target width. Cache directory paths
 * come from getDirPath, inherited from FileUtil.
 */
package com.lorbefen.mall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil extends FileUtil {

    /**
     * Passed to startActivityForResult, so onActivityResult callers can tell which flow returned.
     */
    public static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2, REQUEST_CROP = 3;

    public static final String CROP_TEMP_NAME = "crop_temp.jpg";
    public static final String COMPRESS_TEMP_NAME = "compress_temp.jpg";

    public static String currentPhotoPath;

    public static String currentPhotoName;

    public static String getImageDir(Context context) {
        // Returns a fixed relative path; context is not consulted.
        return "/ExampleMall/image/";
    }

    public static String getImageCacheDir(Context context) {
        return getDirPath(getImageDir(context) + "/");
    }

    public static File getCropTempFile(Context context) {
        String imgCacheDir = getImageCacheDir(context);
        File file = new File(imgCacheDir, CROP_TEMP_NAME);
        return file;
    }

    public static Bitmap loadScaledBitmap(Uri uri, Activity activity) {
        return decodeScaledBitmap(uri, activity, 800, 1280);
    }

    public static Bitmap loadScaledBitmapFromFragment(Uri uri, Fragment fragment) {
        return decodeScaledBitmapFromFragment(uri, fragment, 800, 1280);
    }

    public static Bitmap decodeScaledBitmap(Uri uri, Activity activity, int width, int height) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, which keeps
        // a large photo from being loaded in full.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(uri.getPath(), options);

        final int oh = options.outHeight;
        final int ow = options.outWidth;

        options.inSampleSize = 1;

        // reqHeight keeps the aspect ratio at the given width, so both ratios below come out about
        // equal. For 3200x2400 with width 800, reqHeight is 600 and the sample size is 4. An
        // unreadable file leaves outWidth at 0, and this division then throws. An image narrower
        // than the width gives a sample size of 0, which the decoder treats as 1.
        int reqHeight = (oh * width) / ow;
        int reqWidth = width;

        options.inSampleSize = Math.max(options.outWidth / reqWidth, (options.outHeight) / reqHeight); // 取宽高缩放比中较大的

        options.inJustDecodeBounds = false;

        Bitmap sampleBitmap = BitmapFactory.decodeFile(uri.getPath(), options);

        return sampleBitmap;
    }

    public static Bitmap decodeScaledBitmapFromFragment(Uri uri, Fragment fragment, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(uri.getPath(), options);

        final int oh = options.outHeight;
        final int ow = options.outWidth;

        options.inSampleSize = 1;

        int reqHeight = (oh * width) / ow;
        int reqWidth = width;

        // Same sampling as decodeScaledBitmap: the ratio of actual to requested size along each
        // side, with the larger one taken.
        options.inSampleSize = Math.max(options.outWidth / reqWidth, (options.outHeight) / reqHeight);

        options.inJustDecodeBounds = false;

        Bitmap sampleBitmap = BitmapFactory.decodeFile(uri.getPath(), options);

        return sampleBitmap;
    }

    public static void startCameraCapture(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Removes the file left by an earlier capture or crop before the camera is told to
            // write there.
            if(getCropTempFile(activity).exists()) {
                getCropTempFile(activity).delete();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropTempFile(activity)));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public static void startCameraCaptureFromFragment(Fragment fragment) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropTempFile(fragment.getActivity())));
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public static void startCrop(Activity act, Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The crop result is written into the shared crop temp file, replacing any camera
            // capture still held in it.
            intent.putExtra("output", Uri.fromFile(getCropTempFile(act)));
            act.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    public static Bitmap compressToFile(Uri uri, int level, Activity act) {
        // Every call overwrites the same compress temp file.
        File file = new File(getImageCacheDir(act), COMPRESS_TEMP_NAME);

        BufferedOutputStream bos = null;
        Bitmap bitmap = null;

        try {

            bos = new BufferedOutputStream(new FileOutputStream(file));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Downsamples first, then JPEG-encodes in memory at quality level (0 to 100) before
            // writing the bytes to the file.
            loadScaledBitmap(uri, act).compress(Bitmap.CompressFormat.JPEG, level, baos);

            bos.write(baos.toByteArray());
            bos.flush();
            baos.close();

            // Decodes the written file again so the returned bitmap reflects the JPEG loss; any
            // failure above leaves null as the result.
            bitmap = loadScaledBitmap(Uri.fromFile(file), act);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the file even when encoding or writing failed.
            if (bos != null) {

                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    public static void pickImageFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void pickImageFromGalleryFragment(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }


    /**
     * 缩放图片
     * @param bitmap Bitmap对象
     * @param w		      输出宽
     * @param h		      输出高
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {

        // Scales each axis on its own to exactly w by h, so the aspect ratio is not kept: 400x200
        // to 100x100 scales by 0.25 and 0.5.
        if (bitmap == null)
            return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) w / width, (float) h / height);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    public static void saveBitmapAsPng(Bitmap bitmap,File file){
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect. The bitmap is recycled
            // afterwards and cannot be drawn again by the caller.
            bitmap.compress(Bitmap.CompressFormat.PNG, 20, fOut);

            bitmap.recycle();
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException" , e.getMessage());
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
