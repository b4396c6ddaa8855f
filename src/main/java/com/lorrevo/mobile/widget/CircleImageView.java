/*
 * Draws its image clipped to a circle, with an optional ring border around it. Every image setter,
 * border-width change and size change turns the current picture into a bitmap and runs setup.
 * Setup builds a clamped bitmap shader, works out the image and border radii from the view size
 * and border width, and sets a matrix that scales and centres the bitmap like centre-crop; onDraw
 * then only paints two circles. The ready and pendingSetup flags hold back setup for calls that
 * arrive before a constructor body has finished.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorrevo.mobile.R;

public class CircleImageView extends WSImageView {
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 默认边框宽度
     */
    private static final int DEFAULT_BORDER_WIDTH = 1;

    /**
     * 默认边框颜色
     */
    private static final int DEFAULT_BORDER_COLOR = Color.TRANSPARENT;

    /**
     * 默认内边距
     */
    private static final int DEFAULT_PADDING = 0;

    private final RectF imageRect = new RectF();

    private final RectF viewRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private final Paint imagePaint = new Paint();

    private final Paint borderPaint = new Paint();

    private Bitmap image;

    private BitmapShader bitmapShader;

    private int bitmapWidth;

    private int bitmapHeight;

    private float imageRadius;

    private float borderRadius;

    private int borderColor = DEFAULT_BORDER_COLOR;

    private int borderWidth = DEFAULT_PADDING;

    /**
     * This is false while the superclass constructor runs. Any setup call in that window only sets
     * pendingSetup, because the rects, paints and matrix field initialisers have not run yet.
     */
    private boolean ready;

    private boolean pendingSetup;

    public CircleImageView(Context mContext) {
        super(mContext);

        ready = true;

        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    public CircleImageView(Context mContext, AttributeSet mAttributeSet, int mDefaultStyle) {
        super(mContext, mAttributeSet, mDefaultStyle);

        super.setScaleType(SCALE_TYPE);
        // 获取自定义的属性
        TypedArray a = mContext.obtainStyledAttributes(mAttributeSet, R.styleable.CircleImageView,
                mDefaultStyle, 0);
        // 获取边框宽度
        borderWidth = a.getDimensionPixelSize(4, 0);
        // 获取边框颜色
        borderColor = a.getColor(5,
                DEFAULT_BORDER_COLOR);
        a.recycle();

        ready = true;

        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    public CircleImageView(Context mContext, AttributeSet mAttributeSet) {
        this(mContext, mAttributeSet, 0);
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    /**
     * 使用{@code scaleType}是无效的
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // The centre uses integer halves of the size, and the border is painted over the image.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // A width change moves both radii and the shader offset, so the full setup must run again.
        this.borderWidth = borderWidth;
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        image = getBitmapFromDrawable(getDrawable());
        setup();
    }

    /**
     * 从{@link Drawable}获取{@link Bitmap}
     *
     * @return Bitmap
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap. A ColorDrawable is painted into a 1x1
        // bitmap, which the clamped shader spreads as one colour. Any other drawable is drawn at
        // its intrinsic size. A drawable with no intrinsic size reports -1, which makes
        // createBitmap throw IllegalArgumentException, so it ends up as null; running out of
        // memory does the same.
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    private void setup() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // With no bitmap nothing is built; onDraw also skips drawing whenever there is no
        // drawable.
        if (image == null) {
            return;
        }

        bitmapShader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();

        viewRect.set(0f, 0f, getWidth(), getHeight());

        // The stroke is centred on borderRadius. For a 100x100 view and a 4-pixel border,
        // borderRadius is 48 and the ring covers 46 to 50, reaching the view edge. The image rect
        // is inset by 4 to 92x92, so imageRadius 46 meets the ring's inner edge.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2,
                (viewRect.width() - borderWidth) / 2);

        imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
                viewRect.height() - borderWidth);

        imageRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float deltaX = 0;
        float deltaY = 0;

        shaderMatrix.set(null);

        // This compares aspect ratios without dividing. A bitmap relatively wider than the rect is
        // scaled to the rect's height and shifted left; otherwise it is scaled to the rect's width
        // and shifted up. For a 200x100 bitmap in the 92x92 rect, scale is 0.92, the scaled width
        // is 184 and deltaX is -46.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            deltaX = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            deltaY = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Each offset is rounded by adding 0.5 and truncating, then moved by borderWidth because
        // imageRect starts there. In the example, -46 becomes (int)(-45.5) = -45, and adding 4
        // gives -41.
        shaderMatrix.postTranslate((int) (deltaX + 0.5f) + borderWidth, (int) (deltaY + 0.5f)
                + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}
