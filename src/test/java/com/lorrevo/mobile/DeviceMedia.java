package com.lorrevo.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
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
