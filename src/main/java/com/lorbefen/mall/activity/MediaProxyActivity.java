/*
 * Lets the user pick or take a photo, optionally crops it, and sends the resulting file path out
 * in a broadcast before finishing. A nonzero ratio passed to start turns cropping on. photoFile
 * holds the target file through capture and crop; it is saved in onSaveInstanceState and restored
 * in onCreate so a recreated activity still finds it. After recreation the source dialog is found
 * by its tag and given a new listener rather than shown again. onActivityResult routes by request
 * code either to crop, using REQUEST_CROP, or straight to the broadcast.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorbefen.mall.fragment.SelectPhotoProxyDialog;
import com.lorbefen.mall.utils.MediaUtils;

import java.io.File;
import java.io.Serializable;

public class MediaProxyActivity extends BaseFragmentActivity {
    private static final String NEED_CROP_KEY = "NEED_CROP";
    private static final String RATIO_KEY = "RATIO";
    private static final String PHOTO_FILE_KEY = "PHOTO_FILE";

    /**
     * REQUEST_GALLERY is the code passed to captureImage, which writes into photoFile, and
     * REQUEST_CAMERA is the code passed to pickImage; onActivityResult relies on this pairing.
     */
    private static final int REQUEST_GALLERY = 954;
    private static final int REQUEST_CAMERA = 260;
    private static final int REQUEST_CROP = 979;

    /**
     * The file used by capture, crop and the final broadcast; it survives recreation through the
     * saved state.
     */
    private File photoFile;

    private float ratio;
    private boolean needCrop;

    OnGetMediaListener mediaListener;

    public static void start(Context context, float ratio) {
        Intent intent = new Intent(context, MediaProxyActivity.class);
        intent.putExtra(RATIO_KEY, ratio);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratio = getIntent().getFloatExtra(RATIO_KEY, 0F);
        // A missing extra gives 0F, which means no crop; any other value, for example 1.5F, turns
        // cropping on.
        needCrop = ratio != 0F;
        if (savedInstanceState != null)
            photoFile = (File) savedInstanceState.getSerializable(PHOTO_FILE_KEY);

        // Results leave this activity only as broadcasts with this action. On success the path is
        // under "filePath"; on error there are no extras.
        mediaListener = new OnGetMediaListener() {
            @Override
            public void onSuccess(String filePath) {
                Intent intent = new Intent("GET_MEDIA_IN_MEDIA_PROXY_ACTIVITY");
                intent.putExtra("filePath", filePath);
                sendBroadcast(intent);
            }

            @Override
            public void onError() {
                Intent intent = new Intent("GET_MEDIA_IN_MEDIA_PROXY_ACTIVITY");
                sendBroadcast(intent);
            }
        };

        // After recreation the fragment manager restores the dialog under its tag, so it is looked
        // up and given a new listener bound to this instance.
        SelectPhotoProxyDialog dialog = savedInstanceState == null ? null
                : (SelectPhotoProxyDialog) getSupportFragmentManager().findFragmentByTag("proxyChoosePhoto");
        if (dialog == null)
            dialog = new SelectPhotoProxyDialog();
        dialog.setListener(new SelectPhotoProxyDialog.Listener() {
            @Override
            public void onPicassoSelected(View v) {
                MediaUtils.pickImage(MediaProxyActivity.this, MediaProxyActivity.REQUEST_CAMERA);
            }

            @Override
            public void onPhotoSelected(View v) {
                // getPhotoFile creates the target file if needed, so the capture writes into
                // photoFile.
                MediaUtils.captureImage(MediaProxyActivity.this,
                        Uri.fromFile(getPhotoFile()), REQUEST_GALLERY);
            }

            @Override
            public void onCancelled() {
                finish();
                mediaListener.onError();
            }
        });
        // Shown only on first creation; after recreation the restored dialog is already on screen.
        if (savedInstanceState == null)
            dialog.show(getSupportFragmentManager(), "proxyChoosePhoto");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target across recreation, for instance if this activity is destroyed
        // while the camera runs.
        outState.putSerializable(PHOTO_FILE_KEY, photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a non-OK result, REQUEST_GALLERY or REQUEST_CAMERA broadcasts an error, and any other
        // code broadcasts the current photoFile path. The activity finishes in every case.
        if (resultCode != RESULT_OK) {
            if (mediaListener != null) {
                if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)
                    mediaListener.onSuccess(photoFile.getPath());
                else
                    mediaListener.onError();
            }
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_GALLERY:
                // The captured image is in photoFile; with cropping on, the crop result comes back
                // under REQUEST_CROP.
                if (needCrop)
                    MediaUtils.cropImage(this, Uri.fromFile(photoFile), ratio, REQUEST_CROP);
                else {
                    if (mediaListener != null) {
                        mediaListener.onSuccess(photoFile.getPath());
                        finish();
                    }
                }
                break;
            case REQUEST_CAMERA:
                // The picked content Uri is resolved to a file path and becomes photoFile, so a
                // crop works on that file.
                photoFile = new File(MediaUtils.getPath(this, data.getData()));
                if (needCrop)
                    MediaUtils.cropImage(this, Uri.fromFile(getPhotoFile()), ratio, REQUEST_CROP);
                else {
                    if (mediaListener != null) {
                        mediaListener.onSuccess(MediaUtils.getPath(this, data.getData()));
                        finish();
                    }
                }
                break;
            case REQUEST_CROP:
                if (mediaListener != null) {
                    // The broadcast path is that of photoFile, the same file that was handed to
                    // cropImage.
                    mediaListener.onSuccess(photoFile.getPath());
                    finish();
                }
                break;
        }
    }

    /**
     * On first use a file is created through MediaUtils.createImageFile(null); later calls return
     * that file until photoFile is replaced.
     */
    public File getPhotoFile() {
        if (photoFile == null)
            photoFile = MediaUtils.createImageFile(null);
        return photoFile;
    }

    public interface OnGetMediaListener extends Serializable {
        void onSuccess(String filePath);

        void onError();
    }
}
