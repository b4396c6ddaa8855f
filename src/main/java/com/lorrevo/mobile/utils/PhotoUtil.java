/*
 * Starts camera, gallery and crop activities with fixed request codes, and decodes, compresses,
 * scales and saves bitmaps. Camera and crop both write to one crop_temp.jpg in the temp image
 * directory from getOrCreateExternalDir, and compression writes compress_temp.jpg there, so each
 * new capture, crop or compression overwrites the last. Callers match the REQUEST_ codes in
 * onActivityResult and then pass the resulting Uri to decodeSampledBitmap or compressImage.
 */
package com.lorrevo.mobile.utils;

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

/**
 * 获取照片工具类
 */
public class PhotoUtil extends FileUtil {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    public static final String CROP_TEMP_FILE_NAME = "crop_temp.jpg";
    public static final String COMPRESS_TEMP_FILE_NAME = "compress_temp.jpg";

    public static String cachedPathA, cachedPathB;

    public static String getImageDir(Context context) {
        // The context is not used; the path is fixed.
        return "/Examplecorp/image/";
    }

    public static String getTempDirectory(Context context) {
        return getOrCreateExternalDir(getImageDir(context) + "/");
    }

    public static File getCropTempFile(Context context) {
        String path = getTempDirectory(context);
        return new File(path, CROP_TEMP_FILE_NAME);
    }

    public static Bitmap decodeSampledBitmap(Uri fileUri, Activity activity) {
        // Passes 800 as the target width; the sampling math below uses only reqWidth, so 1280 has
        // no effect on it.
        return decodeSampledBitmap(fileUri, activity, 800, 1280);
    }

    public static Bitmap decodeSampledBitmap(Uri fileUri, Fragment fragment) {
        return decodeSampledBitmap(fileUri, fragment, 800, 1280);
    }

    /**
     * 根据需求的宽和高以及图片的实际宽和高计算SampleSize
     */
    public static Bitmap decodeSampledBitmap(Uri fileUri, Activity activity, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds fills only outWidth and outHeight without
        // allocating pixels; the second pass below decodes the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri.getPath(), options);

        int height = options.outHeight;
        int width = options.outWidth;
        options.inSampleSize = 1;

        // Scales the height in proportion to reqWidth, then samples by the larger integer ratio.
        // For 3200x2400 at 800: height = 2400*800/3200 = 600, inSampleSize = max(4, 4) = 4, giving
        // about 800x600. Narrower images get a ratio of 0, which the decoder treats as 1, and the
        // file must have readable bounds.
        height = height * reqWidth / width;
        width = reqWidth;
        options.inSampleSize = Math.max(options.outWidth / width, options.outHeight / height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileUri.getPath(), options);
    }

    /**
     * 根据需求的宽和高以及图片的实际宽和高计算SampleSize
     */
    public static Bitmap decodeSampledBitmap(Uri fileUri, Fragment fragment, int reqWidth, int reqHeight) {
        // Same two-pass sampling as the Activity overload; the fragment argument takes no part in
        // it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileUri.getPath(), options);

        int height = options.outHeight;
        int width = options.outWidth;
        options.inSampleSize = 1;

        height = height * reqWidth / width;
        width = reqWidth;
        options.inSampleSize = Math.max(options.outWidth / width, options.outHeight / height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileUri.getPath(), options);
    }

    public static void startCamera(Activity activity) {
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Removing any old temp file first means that, after the camera returns, the file's
            // existence reflects only this capture.
            if (getCropTempFile(activity).exists()) {
                getCropTempFile(activity).delete();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropTempFile(activity)));
            activity.startActivityForResult(intentFromCapture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Open camera in fragment.
     */
    public static void startCamera(Fragment fragment) {
        try {
            // Same flow as the Activity overload, but the result goes to the fragment's
            // onActivityResult.
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (getCropTempFile(fragment.getActivity()).exists()) {
                getCropTempFile(fragment.getActivity()).delete();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropTempFile(fragment.getActivity())));
            fragment.startActivityForResult(intentFromCapture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 图片裁剪
     */
    public static void startCrop(Activity activity, Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The crop output overwrites the same temp file the camera writes to.
            intent.putExtra("output", Uri.fromFile(getCropTempFile(activity)));
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 图片压缩
     *
     * @param uri  要压缩的图片的Uri
     * @param size 要压缩到的质量大小
     * @return 返回已经压缩了的图片
     */
    public static Bitmap compressImage(Uri uri, int size, Activity activity) {
        // Decodes the image sampled to 800 wide, encodes it as JPEG with quality size (0-100),
        // writes it to compress_temp.jpg, and decodes that file again so the returned bitmap shows
        // the JPEG loss. Any failure returns null, and bos is closed in finally.
        Bitmap result = null;
        BufferedOutputStream bos = null;
        File f = new File(getTempDirectory(activity), COMPRESS_TEMP_FILE_NAME);
        try {
            bos = new BufferedOutputStream(new FileOutputStream(f));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            decodeSampledBitmap(uri, activity).compress(Bitmap.CompressFormat.JPEG, size, outputStream);
            bos.write(outputStream.toByteArray());
            bos.flush();
            outputStream.close();

            result = decodeSampledBitmap(Uri.fromFile(f), activity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 选择图片
     */
    public static void pickImage(Activity activity) {
        // The chosen image's Uri comes back in the result intent under REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 选择图片
     */
    public static void pickImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Stretches to exactly width x height and ignores the aspect ratio: 400x200 to 100x100 scales
     * x by 0.25 and y by 0.5. The final true turns on filtering, and a null source returns null.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) width) / w;
        float scaleHeight = ((float) height) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 20, fos);//这里是图片质量，0-100最差 到 最好
            fos.close();
            // The bitmap is recycled after writing, so the caller must not draw or reuse it
            // afterwards.
            bitmap.recycle();
        } catch (IOException e) {
            // If an IOException occurs, only its message is logged and the bitmap is not recycled.
            Log.e("FileNotFoundException", e.getMessage());
        }
    }
}
