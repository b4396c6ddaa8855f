/*
 * Clips an image view to a circle and can draw a ring on top of it. Layout works out the circle's
 * radius and centre from the view's size, and can work out the ring width too. Draw then masks the
 * inherited drawing with that circle, using two offscreen layers, and strokes the ring. Values
 * read from attributes are only starting points that layout may replace.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lorrevo.utils.R;

public class RoundedImageView extends WSImageView {

    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();
    private final PorterDuffXfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);

    private PointF center = new PointF();
    private float radius = 0;

    private float borderWidth = 0;
    private float borderRatio = 0;
    private int borderColor = 0;

    public RoundedImageView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs, defStyle);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Skips initAttributes, so the border width stays 0 and no ring is drawn. A radius of 0 still
     * becomes half the smaller side at layout.
     */
    public RoundedImageView(final Context context) {
        super(context);
    }

    private void initAttributes(final Context context,
                                final AttributeSet attrs, final int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundedCornerImageView,
                    defStyle, 0);
            // attribute indices within RoundedCornerImageView
            this.radius = a.getDimension(0, 0);
            // Defaults to -1 when the attribute is absent. A negative width is what lets onLayout
            // derive the width from borderRatio.
            this.borderWidth = a.getDimension(2, -1f);
            this.borderRatio = a.getFloat(3, 0);
            this.borderColor = a.getColor(4, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int min = 0;

        if (this.getWidth() > this.getHeight()) {
            min = this.getHeight();
        } else {
            min = this.getWidth();
        }

        // Any non-negative radius, the attribute value included, is replaced by half the smaller
        // side using integer division. A 200x150 view gives min 150 and radius 75.
        if (0.0f <= this.radius) {
            this.radius = min / 2;
        }

        // Only a negative width is derived, for example 150 * 0.1 = 15. Once set, later layouts
        // keep it.
        if ((0.0f > this.borderWidth) && (this.borderRatio > 0.0f)) {
            this.borderWidth = min * this.borderRatio;
        }
        this.center.set(this.getWidth() / 2, this.getHeight() / 2);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (0.0f <= this.radius) {
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setColor(0xFFFFFFFF);

            this.bounds.set(0, 0, this.getWidth(), this.getHeight());
            // The first layer holds an opaque white disc that serves as the mask.
            canvas.saveLayer(this.bounds, this.paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawCircle(this.center.x, this.center.y, this.radius,
                    this.paint);

            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setXfermode(this.xfermode);

            // The second layer uses SRC_IN, so when it is restored onto the first, only pixels
            // inside the disc survive.
            canvas.saveLayer(this.bounds, this.paint, Canvas.ALL_SAVE_FLAG);
        }

        super.draw(canvas);

        if (0.0f <= this.radius) {
            // These two restores must match the two saveLayer calls above. The inner one
            // composites the image through the mask.
            canvas.restore();
            canvas.restore();
        }

        // Drawn after the layers are restored, so the ring is not clipped. The stroke is centred
        // on the radius, so half its width lies outside the circle.
        if (0.0f < this.borderWidth) {
            this.paint.reset();
            this.paint.setColor(this.borderColor);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(this.borderWidth);
            this.paint.setAntiAlias(true);
            canvas.drawCircle(this.center.x, this.center.y, this.radius,
                    this.paint);
        }
    }

}
