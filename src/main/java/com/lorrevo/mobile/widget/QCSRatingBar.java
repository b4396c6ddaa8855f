/*
 * Draws five stars and, when the view is clickable and enabled, turns touches into a whole-star
 * rating. countSelected is the only state: setCountSelected clamps it, stores it and redraws,
 * onTouchEvent works out a rating from the finger's x and passes it through setCountSelected
 * before telling the listener, and onDraw fills the stars below its whole part.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating from 0 to 5 in whole stars. When the view is clickable a
 * touch picks the rating under the finger and tells the OnRatingChangeListener.
 */
public class QCSRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Kept in 0..5 by setCountSelected; it may hold a fraction, but touch handling and drawing use
     * only its whole part.
     */
    private float countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public QCSRatingBar(Context context) {
        super(context);
    }

    public QCSRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCSRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getCountSelected() {
        return countSelected;
    }

    /**
     * Clamped to 0..5; the filled stars are the whole part, so 3.7 fills three.
     */
    public void setCountSelected(float countSelected) {
        this.countSelected = Math.max(0, Math.min(STAR_COUNT, countSelected));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 16dp a star, so five stars on a density-2 screen want 160px plus padding;
        // resolveSize lets the parent's spec override this.
        int starSize = (int) (16 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A bar that is not clickable or is disabled falls back to View's handling, so it only
        // displays the rating.
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            // Each star owns an equal fifth of the padded width; a zero-width view gives cell 0
            // and so rating 0 before clamping.
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            // ceil maps a touch to the star it lands in: with cell 100, x=250 gives 2.5 and so
            // star 3, while x at or left of the padding gives 0.
            int rating = cell <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            // Clamped to 1..5, so a touch never clears the rating to 0, and a finger dragged past
            // either end stays on the first or last star.
            rating = Math.max(1, Math.min(STAR_COUNT, rating));
            // Compared with the whole part, so a stored 3.7 counts as 3; the listener hears only
            // real changes, not every MOVE.
            if (rating != (int) countSelected) {
                setCountSelected(rating);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChanged(rating);
                }
            }
        }
        // Returning true keeps the MOVE and UP events coming after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // Each star takes the smaller of the cell width and the padded height, so it fits in both
        // wide and tall views.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float radius = size * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            paint.setColor(i < (int) countSelected ? Color.rgb(0xF5, 0xA6, 0x23) : Color.rgb(0xCC, 0xCC, 0xCC));
            star.reset();
            // Ten points alternate between the outer radius and 0.45 of it, 36° apart, starting
            // straight up at −π/2, which gives five points.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, paint);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }
}
