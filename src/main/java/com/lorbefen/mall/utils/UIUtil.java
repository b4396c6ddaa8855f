package com.lorbefen.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Toast;

/**
 * The mall's toast and bitmap-width helpers.
 */
public class UIUtil {

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * Tiles the bitmap side by side until the given width is covered (the stripe above an
     * address or a coupon).
     */
    public static Bitmap repeatToWidth(int width, Bitmap src) {
        if (src == null || width <= 0 || src.getWidth() <= 0) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(width, src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int x = 0; x < width; x += src.getWidth()) {
            canvas.drawBitmap(src, x, 0, null);
        }
        return out;
    }

    /** Scales the bitmap to the width, keeping its aspect ratio. */
    public static Bitmap scaleToWidth(int width, Bitmap src) {
        if (src == null || width <= 0 || src.getWidth() <= 0) {
            return src;
        }
        int height = Math.max(1, src.getHeight() * width / src.getWidth());
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Stretches the bitmap to the width, keeping its height. */
    public static Bitmap fitBitmapToWidth(int width, Bitmap src) {
        if (src == null || width <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, src.getHeight(), true);
    }

    /** Scales the bitmap to a square of the given size. */
    public static Bitmap scaleBitmap(Bitmap src, int size) {
        if (src == null || size <= 0) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, size, size, true);
    }
}
