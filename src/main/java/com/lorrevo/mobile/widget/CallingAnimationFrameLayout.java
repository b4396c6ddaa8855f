/*
 * Draws expanding, fading circles from a drop point over the frame's content. startRipples records
 * a start time, and a Handler then re-posts itself every duration ms to add another. onDraw turns
 * each start time into a radius using a speed derived from the view size and dismissTime, drops
 * finished ripples, and repaints every 10 ms while any remain. stopRipples, which also runs on
 * detach, cancels the handler and clears the times so the repaint loop ends. Duration, dismiss
 * time and drop point must be set before startRipples.
 */
package com.lorrevo.mobile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CallingAnimationFrameLayout extends FrameLayout {

    private static final int MESSAGE_WHAT = 1;

    /**
     * Start times in ms of live ripples, appended by scheduleRipple and pruned in onDraw.
     */
    private final List<Long> timestamps = new ArrayList<>();

    private final PointF dropPoint = new PointF(0f, 0f);

    /**
     * Interval in ms between ripple starts; -1 means unset, and startRipples then does nothing.
     */
    private long duration = -1;

    /**
     * Time in ms for a ripple to grow to maxRadius; -1 means unset.
     */
    private long dismissTime = -1;

    private int circleColor = Color.WHITE;

    private int startAlpha = 17;

    private int endAlpha = 5;

    /**
     * A value of -1 (or any value not above 0) marks speed and maxRadius for recomputation at the
     * next draw.
     */
    private float speed = -1f;

    private float maxRadius = -1f;

    private Paint paint = new Paint();

    // Each message starts a new ripple and schedules the next one
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scheduleRipple();
        }
    };

    public CallingAnimationFrameLayout(Context context) {
        super(context);
    }

    public CallingAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallingAnimationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CallingAnimationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDropPoint(PointF dropPoint) {
        // The drop point and dismiss time both feed into speed, so a change clears the cached
        // value, while an equal value keeps it.
        if (!this.dropPoint.equals(dropPoint)) {
            this.dropPoint.set(dropPoint);
            speed = -1f;
        }
    }

    public void setDismissTime(long dismissTime) {
        if (this.dismissTime != dismissTime) {
            this.dismissTime = dismissTime;
            speed = -1f;
        }
    }

    public void setCircleColor(int circleColor) {
        if (circleColor != this.circleColor) {
            this.circleColor = circleColor;
        }
    }

    public void setDuration(long duration) {
        if (duration != this.duration) {
            this.duration = duration;
        }
    }

    public void startRipples() {
        // Both values must be positive; the first ripple starts now, and postInvalidate triggers
        // the first draw that keeps the loop going.
        if (duration > 0 && dismissTime > 0) {
            scheduleRipple();
            postInvalidate();
        }
    }

    public void setStartAlpha(int startAlpha) {
        if (this.startAlpha != startAlpha) {
            this.startAlpha = startAlpha;
        }
    }

    public void setEndAlpha(int endAlpha) {
        if (this.endAlpha != endAlpha) {
            this.endAlpha = endAlpha;
        }
    }

    // The maximum radius is the distance to the farthest corner; speed is radius growth per ms
    private void calculateSpeed() {
        // Math.max starting from -1 yields the largest corner distance, truncated to whole pixels.
        // Example: a 300x400 view with the drop point at (0,0) gives 500, and a dismissTime of
        // 1000 gives 0.5 px per ms. If the result is 0, say with zero size before layout, speed
        // stays 0 and is computed again on the next draw.
        if (speed <= 0f) {
            speed = Math.max(speed, (long) distance(dropPoint.x, dropPoint.y, 0, 0));
            speed = Math.max(speed, (long) distance(dropPoint.x, dropPoint.y, 0, getHeight()));
            speed = Math.max(speed, (long) distance(dropPoint.x, dropPoint.y, getWidth(), 0));
            speed = Math.max(speed,
                    (long) distance(dropPoint.x, dropPoint.y, getWidth(), getHeight()));
            maxRadius = speed;
            speed = speed / dismissTime;
        }
    }

    private double distance(float x1, float y1, float x2, float y2) {
        // Straight-line distance between the two points.
        return Math.pow(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2), 0.5);
    }

    public void stopRipples() {
        // Removing pending messages stops new ripples, and clearing the times ends the repaint
        // loop, since onDraw only reposts while the list is non-empty.
        handler.removeMessages(MESSAGE_WHAT);
        timestamps.clear();
    }

    final void scheduleRipple() {
        // Records now as a ripple start and asks the handler to call this again after duration ms,
        // so ripples keep coming until stopRipples.
        timestamps.add(System.currentTimeMillis());
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateSpeed();
        long currentTime = System.currentTimeMillis();

        for (int i = 0; i < timestamps.size(); i++) {
            long pastTime = currentTime - timestamps.get(i);
            long distance = (long) (pastTime * speed);

            // Speed makes the radius reach maxRadius at dismissTime, so a ripple is kept about one
            // more second past that before removal. The i-- keeps the element that shifts into
            // slot i from being skipped.
            if (distance > maxRadius && (pastTime - dismissTime) > 1000) {
                timestamps.remove(i);
                i--;
            } else {
                // Alpha fades from startAlpha to endAlpha as the circle grows
                float ratio = distance / maxRadius;
                // With 17 and 5, a radius of 300 out of 500 gives ratio 0.6 and alpha 17 - 7.2,
                // truncated to 9. Past the edge the ratio exceeds 1, so ratio 1.5 gives 17 - 18 =
                // -1, clamped to 0.
                int alpha = Math.max(0, (int) (startAlpha - (startAlpha - endAlpha) * ratio));
                // Keeps circleColor's RGB and places the computed alpha in the top byte.
                int color = (circleColor & 0xffffff) | (alpha << 24);
                paint.setColor(color);
                paint.setAntiAlias(true);
                canvas.save();
                canvas.drawCircle(dropPoint.x, dropPoint.y, distance, paint);
                canvas.restore();
            }
        }

        if (!timestamps.isEmpty()) {
            // Repaints about every 10 ms while any ripple is still live.
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from adding ripples after the view leaves its window.
        stopRipples();
        super.onDetachedFromWindow();
    }

}
