/*
 * Compresses images before handing them to the FileUpload credential and OSS path. An uncompressed
 * bean goes to an async task whose key is kept in pendingKeys; when the task finishes, the
 * compressed path is set on the bean and it is submitted through the base upload, while a bean
 * already compressed goes there directly. cancel stops a pending compression task and then removes
 * the bean from the credential queue.
 */
package com.lorrevo.mobile.business.fileupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorrevo.mobile.utils.ImageUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageUpload extends FileUpload<ImageUploadBean> {
    /**
     * Separate from FileUpload's singleton: getImageInstance returns null until initImage runs,
     * and the inherited upload and cancel paths still lock the object made by FileUpload.init.
     */
    private static ImageUpload instance;
    /**
     * Maps each bean to its async compression task key so cancel can stop it. Entries are removed
     * in cancel or when compression finishes.
     */
    Map<ImageUploadBean, String> pendingKeys = Collections.synchronizedMap(new HashMap<ImageUploadBean, String>());

    private ImageUpload(Context context) {
        super(context);
    }

    public static ImageUpload getImageInstance() {
        return instance;
    }

    public static void initImage(Context context) {
        if (instance == null) {
            synchronized (ImageUpload.class) {
                if (instance == null) {
                    instance = new ImageUpload(context);
                }
            }
        }
    }

    @Override
    public String upload(String objectKey, ImageUploadBean fileUploadBean, OnFileUploadCallback callback) {
        if (isValid(fileUploadBean)) {
            if (!fileUploadBean.isCompressed()) {
                fileUploadBean.ensureKey();
                fileUploadBean.setObjectKey(objectKey);
                fileUploadBean.setCallback(callback);
                uploadImage(fileUploadBean);
                return fileUploadBean.getKey();
            } else return super.upload(objectKey, fileUploadBean, callback);
        } else {
            return null;
        }
    }

    @Override
    public void cancel(String key) {
        // Iterating a synchronizedMap needs the map's own lock. Every entry whose bean key matches
        // is cancelled and removed, not just the first.
        synchronized (pendingKeys) {
            Iterator<Map.Entry<ImageUploadBean, String>> iterator = pendingKeys.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ImageUploadBean, String> next = iterator.next();
                if (TextUtils.equals(next.getKey().getKey(), key)) {
                    cancelTask(next.getValue());
                    iterator.remove();
                }
            }
        }
        // Also removes the bean if compression already finished and it is now waiting for
        // credentials.
        super.cancel(key);
    }

    // 先压缩图片再上传
    private void uploadImage(final ImageUploadBean fileUploadBean) {
        String taskKey = executeAsync(new Runnable<ImageUploadBean, String>() {
            @Override
            public String compute(ImageUploadBean... params) {
                String filePath = null;
                ImageUploadBean uploadBean = params[0];
                Bitmap bitmap;
                // A null bitmap from either branch leaves filePath null, which the result callback
                // treats as a failure.
                switch (uploadBean.getType()) {
                    case FILE:
                        bitmap = ImageUtils.compressImage(uploadBean.getFilePath());
                        break;
                    case DATA:
                        Bitmap originBitmap = BitmapFactory.decodeByteArray(uploadBean.getBytes(), 0, uploadBean.getBytes().length);
                        bitmap = ImageUtils.compressBitmap(originBitmap);
                        break;
                    default:
                        bitmap = null;
                }

                if (bitmap != null) {
                    // The path returned by saveBitmap is the task's result and becomes the
                    // compressed path set on the bean.
                    filePath = ImageUtils.saveBitmap(context, uploadBean.getObjectKey(), bitmap, uploadBean.getFileName());
                }
                return filePath;
            }
        }, new Runnable.OnRunnableCallback() {
            @Override
            protected void onResultCallback(String key, Object result, Exception error) {
                // Removed first so a finished task is no longer a cancel target; the failure
                // callback is called directly, not posted to the handler.
                pendingKeys.remove(fileUploadBean);
                if (result == null || error != null) {
                    if (fileUploadBean.getCallback() != null) {
                        fileUploadBean.getCallback().onUploadFailed(fileUploadBean.getKey(), "Fail to compress image");
                    }
                } else {
                    fileUploadBean.setCompressedPath((String) result);
                    // Calls the base upload directly, skipping this override, so the bean is not
                    // sent back into compression.
                    ImageUpload.super.upload(fileUploadBean.getObjectKey(), fileUploadBean, fileUploadBean.getCallback());
                }
            }
        }, fileUploadBean);
        pendingKeys.put(fileUploadBean, taskKey);
    }
}
