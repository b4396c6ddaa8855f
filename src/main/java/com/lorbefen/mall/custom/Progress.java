/*
 * Horizontal progress bar drawn by hand: a full-size light gray rounded track, then a rounded
 * filled segment from the left whose width is the share progress/max of the view width.
 * setProgress clamps to [0, max] and requests a redraw on any thread; setMax and setProgressColor
 * only store their value.
 */
package com.lorbefen.mall.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class Progress extends View {
    private int progress;
    private int max;
    private Paint paint;
    private int progressColor = Color.argb(0xFF, 0xF6, 0xB4, 0x5A);

    public Progress(Context context) {
        super(context);
        initPaint();
    }

    public Progress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Progress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Progress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(getHeight());
        // The track is drawn first so the progress segment paints over it.
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        paint.setColor(progressColor);
        // Multiplying by 1.0f makes this float division; with progress 30, max 120 and width 400
        // the share is 0.25 and the bar is 100px wide, where int division would give 0.
        float precent = progress * 1.0f / max;
        RectF rectF = new RectF(0,0, getWidth() * precent, getHeight());
        // Corner radii are height / 3 in int division, so a 30px high bar has radius 10.
        canvas.drawRoundRect(rectF, getHeight() / 3, getHeight() / 3, paint);
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.parseColor("#e5e5e5"));
        RectF rectF = new RectF(0,0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, getHeight() / 3, getHeight() / 3, paint);
    }

    public int getMax() {
        return max;
    }

    /**
     * Neither the stored progress nor the drawing is updated; call setProgress afterwards to
     * reclamp and redraw.
     */
    public synchronized void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        // The new color shows at the next redraw, for example after setProgress.
        this.progressColor = progressColor;
    }

    public synchronized void setProgress(int progress) {
        // Clamping uses the current max, so set max first; with max 100, 150 becomes 100 and -5
        // becomes 0, and while max is still 0 every value becomes 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        // invalidate on the main thread, postInvalidate from other threads, so setProgress can be
        // called from either.
        if(Looper.getMainLooper() == Looper.myLooper()){
            invalidate();
        }else{
            postInvalidate();
        }
    }
}
