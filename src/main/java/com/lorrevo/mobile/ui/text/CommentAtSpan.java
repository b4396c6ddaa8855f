/*
 * Replaces the spanned characters with a fixed string drawn in the surrounding paint; getText
 * exposes that string.
 */
package com.lorrevo.mobile.ui.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class CommentAtSpan extends ReplacementSpan {

    private String text;

    public CommentAtSpan(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The width comes from the stored string, not from the start..end range it covers. fm is
        // left untouched, so line height follows the paint.
        return (int) paint.measureText(this.text, 0, this.text.length());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.drawText(this.text, x, y, paint);
    }
}
