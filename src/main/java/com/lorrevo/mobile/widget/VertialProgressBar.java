/*
 * Draws a grey rounded track and over it a green rounded fill whose height is the progress share
 * of the view's height. Both setters store a value and invalidate, so the next onDraw uses it.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical bar that fills from the bottom up to progress/max.
 */
public class VertialProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public VertialProgressBar(Context context) {
        this(context, null);
    }

    public VertialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFF2F2F2);
        progressPaint.setColor(0xFF1B9E5A);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the width rounds both ends fully.
        float radius = getWidth() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // A max of 0 or less draws only the track, with no division by zero.
        if (max > 0 && progress > 0) {
            // Capped at full height, e.g. progress 30 of 100 in a 200px view fills the bottom
            // 60px, and progress 150 fills all 200px.
            float filled = getHeight() * Math.min(1f, (float) progress / max);
            rect.set(0, getHeight() - filled, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
