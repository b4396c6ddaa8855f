/*
 * Image helpers built on FileUtil: they start the camera, gallery picker and system crop screen,
 * then decode, scale, recompress and save the resulting images. Camera and crop both write to the
 * same crop_temp.jpg in the photo folder and use the request codes below, so the caller's
 * onActivityResult decides which step finished by code and reads that file. loadPhoto decodes an
 * image subsampled toward a target width, and compressPhoto re-encodes it as JPEG into
 * compress_temp.jpg and loads it back.
 */
package com.brilelia.lib.utils;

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

    public static String savePath = null;
    public static String packName = null;
    /**
     * Shared output file for camera and crop, so each write replaces the previous image.
     */
    public static final String CROP_TEMP_FILE_NAME = "crop_temp.jpg";

    public static final String COMPRESS_TEMP_FILE_NAME = "compress_temp.jpg";


    /**
     * Request codes passed to startActivityForResult, to be matched by the caller when results
     * arrive.
     */
    public static final int CAMERA_WITH_DATA = 1;           //主动去调用相机拍照
    public static final int PHOTO_PICKED_WITH_DATA = 2;     //从图库中选择图片
    public static final int PHOTO_CROP_WITH_DATA = 3;     //剪裁图片然后返回



    /**
     * Returns a fixed relative folder; the context argument is not used.
     */
    public static String getPackName(Context context) {
        return "/Brilelia/image/";
    }

    /**
     * 获取相片根目录
     */
    public static String getPhotoPath(Context context) {
        // The folder is resolved through the inherited getSavePath.
        return getSavePath(getPackName(context) + "/");
    }

    /**
     * 获取相片根目录下特定文件
     */
    public static File getSaveFile(Context context) {
        String photoPath = getPhotoPath(context);
        return new File(photoPath, CROP_TEMP_FILE_NAME);
    }



    public static Bitmap loadPhoto(Uri uri, Activity activity) {
        // Default target of 800 by 1280.
        return loadPhoto(uri, activity, 800, 1280);
    }

    public static Bitmap loadPhoto(Uri uri, Fragment context) {
        return loadPhoto(uri, context, 800, 1280);
    }

    /**
     * 加载图片并压缩
     */
    public static Bitmap loadPhoto(Uri uri, Activity activity, int w, int h) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;

        // The URI's path is read as a file path, so this suits URIs built with Uri.fromFile.
        BitmapFactory.decodeFile(uri.getPath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        options.inSampleSize = 1;

        int preWidth = w;
        // Height that keeps the source aspect ratio at the target width.
        int preHeight = height * preWidth / width;


        // Example: a 3200x4800 file with w=800 gives preHeight 1200 and inSampleSize max(4, 4)=4,
        // decoding at 800x1200; a source narrower than w gives 0, which BitmapFactory treats like
        // 1.
        options.inSampleSize = Math.max(options.outWidth / preWidth, options.outHeight / preHeight);
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels at the chosen sample size.
        bitmap = BitmapFactory.decodeFile(uri.getPath(), options);

        return bitmap;
    }

    /**
     * 加载图片并压缩
     */
    public static Bitmap loadPhoto(Uri uri, Fragment fragment, int w, int h) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(uri.getPath(), options);
        int height = options.outHeight;
        int width = options.outWidth;
        options.inSampleSize = 1;

        int preWidth = w;
        int preHeight = height * preWidth / width;


        options.inSampleSize = Math.max(options.outWidth / preWidth, options.outHeight / preHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(uri.getPath(), options);

        return bitmap;
    }

    /**
     * 拍摄照片
     */
    public static void takePhotoByCamera(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Removes any earlier capture or crop at that path before the camera writes to it.
            if (getSaveFile(activity).exists()){
                getSaveFile(activity).delete();
            }
            // With EXTRA_OUTPUT the camera writes the full image to this file instead of returning
            // a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getSaveFile(activity)));
            activity.startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            // With no camera app installed nothing is started and the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 拍摄照片
     */
    public static void takePhotoByCamera(Fragment fragment) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The fragment's activity supplies the context for the path; the result goes to the
            // fragment's onActivityResult.
            if (getSaveFile(fragment.getActivity()).exists()){
                getSaveFile(fragment.getActivity()).delete();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getSaveFile(fragment.getActivity())));
            fragment.startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void cropPhoto(Activity activity, Uri uri){
        try {
            // This crop action is not a public platform action, so devices without a handler fall
            // into the catch.
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The cropped image overwrites the same temp file the camera uses.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getSaveFile(activity)));
            activity.startActivityForResult(intent, PHOTO_CROP_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 照片质量压缩
     */
    public static Bitmap compressPhoto(Uri uri, int quality, Activity activity){
        File newFile = new File(getPhotoPath(activity), COMPRESS_TEMP_FILE_NAME);
        BufferedOutputStream bos = null;

        Bitmap bitmap = null;
        try {

            bos = new BufferedOutputStream(new FileOutputStream(newFile));

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is first subsampled toward 800 wide, then encoded as JPEG at the given
            // quality (0 to 100).
            loadPhoto(uri, activity).compress(Bitmap.CompressFormat.JPEG, quality, stream);
            bos.write(stream.toByteArray());
            bos.flush();
            stream.close();
            // Reloading from the written file makes the returned bitmap carry the JPEG loss.
            bitmap = loadPhoto(Uri.fromFile(newFile), activity);
        } catch (Exception e) {
            // Any failure, including a failed load, leaves the result null.
            e.printStackTrace();
        }finally {
            if (bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static void choesePhoto(Activity activity){
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("image/*");
        // The picked image arrives in the result intent under request code 2.
        activity.startActivityForResult(innerIntent, PHOTO_PICKED_WITH_DATA);
    }

    public static void choesePhoto(Fragment fragment){
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("image/*");
        fragment.startActivityForResult(innerIntent, PHOTO_PICKED_WITH_DATA);
    }

    /**
     * Scales to exactly width by height, so the aspect ratio can change: 400x200 to 100x100 uses
     * scales 0.25 and 0.5.
     */
    public static Bitmap lessenBitmap(Bitmap bitmap, int width, int height){
        if (bitmap == null)
            return null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = (float)width / bitmapWidth;
        float scaleHeight = (float)height / bitmapHeight;

        matrix.postScale(scaleWidth, scaleHeight);

        // The final true enables filtering for smoother scaling.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return resizeBitmap;
    }


    public static void saveBitmap(Bitmap bitmap, File file){
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 20 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 20, fos);
            fos.close();
            // The bitmap is recycled after saving, so the caller must not draw or reuse it.
            bitmap.recycle();
        } catch (IOException e) {
            // Write errors are only logged; the caller is not told.
            Log.e("FileNotFoundException", e.getMessage());
        }
    }
}
