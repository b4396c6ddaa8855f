/*
 * Replaces the spanned text with a rounded tag. getSize runs during layout and stores the tag
 * width, and draw later uses that width for the rectangle, so draw relies on getSize having
 * measured the same text first.
 */
package com.lorrevo.mobile.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a tag: in textColor on a rounded rectangle of bgColor, with padding
 * on both sides.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int padding;
    private int width;

    public RadiusBackgroundSpan(int bgColor, int textColor, int padding) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text, start, end) + padding * 2;
        // One extra padding after the tag leaves a gap before the next text: 40px of text with
        // padding 6 gives a 52px tag and a 58px advance.
        return width + padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The rectangle spans the font's ascent to descent around the baseline y, not the line's
        // top and bottom.
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        float radius = rect.height() / 4f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // Puts the colour back because the same paint goes on to draw the rest of the line.
        paint.setColor(oldColor);
    }
}
