/*
 * Draws the spanned text in bold and in the color given at construction. Both methods swap the
 * shared paint's typeface, and draw also swaps its color, then restore the old values. This way
 * text after the span keeps its own style.
 */
package com.lorrevo.mobile.ui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class CommentHeadSpan extends ReplacementSpan {

    /**
     * Created once per span and reused by both getSize and draw.
     */
    private Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
    private int color;

    public CommentHeadSpan(int color) {
        this.color = color;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        Typeface typeface = paint.getTypeface();
        // Measured in bold so the width reserved for the span matches the bold text that draw
        // paints.
        paint.setTypeface(boldTypeface);
        int width = (int) paint.measureText(text, start, end);
        paint.setTypeface(typeface);
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        Typeface typeface = paint.getTypeface();
        paint.setColor(this.color);
        paint.setTypeface(boldTypeface);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setTypeface(typeface);
        paint.setColor(color);
    }
}
