package com.lorrevo.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as the app reads it (images on external storage, newest first): the
 * system's part, which Robolectric doesn't have.
 */
public final class DeviceMedia extends ContentProvider {

    private final List<Object[]> images = new ArrayList<>();

    /** Installs an empty media store for the running app. */
    public static DeviceMedia install() {
        return Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** Adds an image file taken at this time (ms), as the camera or screenshot tool does. */
    public void add(File image, long takenAt) {
        images.add(0, new Object[]{image.getPath(), takenAt, takenAt / 1000});
    }

    /** The user taps this button of the activity, and picks this file in the gallery it opens. */
    public static void pick(Activity activity, int button, File image) {
        AppDriver.tap(activity.findViewById(button));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(pick.intent, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /**
     * The camera that the activity has just opened saves this picture (null: an empty file) where
     * the activity asked, and hands back OK.
     */
    public static void shoot(Activity activity, Bitmap picture) throws Exception {
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture != null) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** A picture of a QR code that holds this text. */
    public static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return write(bitmap);
    }

    /** A plain white picture, no code on it. */
    public static File blankImage() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        return write(blank);
    }

    private static File write(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
            int limit = sortOrder != null && sortOrder.contains("limit 1") ? 1 : images.size();
            for (Object[] image : images.subList(0, Math.min(limit, images.size()))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.ImageColumns.DATA.equals(projection[i]) ? image[0]
                            : MediaStore.Images.ImageColumns.DATE_TAKEN.equals(projection[i]) ? image[1] : image[2];
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
