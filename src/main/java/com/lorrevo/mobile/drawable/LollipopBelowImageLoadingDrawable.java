/*
 * Fallback loading drawable that fills with a background color and draws the icon centered, scaled
 * to fit within a third of the bounds in each dimension while keeping its aspect ratio. Bounds
 * come from onBoundsChange; if none were set, the first draw takes the canvas size and keeps it.
 */
package com.lorrevo.mobile.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LollipopBelowImageLoadingDrawable extends Drawable {
    private int backgroundColor;
    private Paint paint;
    private Bitmap icon;
    private Rect bounds = new Rect();
    private Rect destRect = new Rect();

    public LollipopBelowImageLoadingDrawable(@ColorInt int backgroundColor, Bitmap icon) {
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        paint = new Paint();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (bounds.isEmpty()) {
            bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // With no icon, or a recycled one, only the background color is drawn.
        if (icon != null && !icon.isRecycled()) {
            // Example: 300x300 bounds and a 200x100 icon give a 100x100 target and ratios 2 and 1.
            // The width ratio wins, so the height becomes 100/2 = 50, the margins are 100 and 125,
            // and destRect is (100,125,200,175).
            int paddingPercentage = 3;
            float destWidth = bounds.width() / (paddingPercentage * 1.0f);
            float destHeight = bounds.height() / (paddingPercentage * 1.0f);
            float widthRatio = icon.getWidth() / destWidth;
            float heightRatio = icon.getHeight() / destHeight;
            if (widthRatio > heightRatio) {
                destHeight = icon.getHeight() / widthRatio;
            } else {
                destWidth = icon.getWidth() / heightRatio;
            }

            int leftMargin = (int) ((bounds.width() - destWidth) / 2.0f);
            int topMargin = (int) ((bounds.height() - destHeight) / 2.0f);
            // Right and bottom mirror the margins so the rect stays centered; truncating the
            // margins to int can widen it by one pixel.
            destRect.set(leftMargin, topMargin, bounds.width() - leftMargin, bounds.height() - topMargin);
            canvas.drawBitmap(icon, null, destRect, paint);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic size is the raw icon size, or 0 when no icon was given.
        return icon == null ? 0 : icon.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return icon == null ? 0 : icon.getWidth();
    }
}
