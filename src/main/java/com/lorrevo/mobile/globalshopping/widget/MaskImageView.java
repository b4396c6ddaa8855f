/*
 * Image view that draws a translucent mask over its image and, given a count, a large centred
 * number with a smaller label below it. Text sizes are scaled once from the screen size against a
 * 720 by 1280 base, and the paints are static, shared by every instance. A null or empty countText
 * draws nothing extra, the hidden value draws only the mask, and any other count draws mask and
 * text at positions recomputed on layout and on setCount.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.widget.WSImageView;

public class MaskImageView extends WSImageView {
    private static final int lineGap = 10;
    private static final String hiddenValue = "-1";

    private static final Rect textBounds = new Rect();
    private static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final String labelText = "图片";

    private static final int countTextSize;
    private static final int labelTextSize;
    private static final int defaultMaskColor = Color.parseColor("#88000000");
    private static final Paint maskPaint;
    private static final Paint countPaint;
    private static final Paint labelPaint;
    private static final int labelHeight;

    private String countText;
    private int maskColor;
    private int countX;
    private int countY;
    private int labelX;
    private int labelY;

    static {
        // Takes the smaller scale ratio so text fits both axes; a 1080 by 1920 screen gives 1.5,
        // making the count size 120 and the label size 45.
        float screenScale = Math.min(DisplayUtil.getScreenWidth() / 720f, DisplayUtil.getScreenHeight() / 1280f);
        countTextSize = Math.round(80 * screenScale);
        labelTextSize = Math.round(30 * screenScale);

        maskPaint = new Paint();
        maskPaint.setColor(defaultMaskColor);

        countPaint = new Paint();
        {
            countPaint.setColor(Color.WHITE);
            countPaint.setTextSize(countTextSize);
            countPaint.setTextAlign(Paint.Align.CENTER);
        }

        labelPaint = new Paint();
        {
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextSize(labelTextSize);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            labelPaint.getTextBounds(labelText, 0, labelText.length(), bounds);

            // labelHeight is the ascent-to-descent line height, used as the fixed vertical step
            // from the count to the label.
            int textHeight = (int) labelPaint.descent() - (int) labelPaint.ascent();
            labelHeight = textHeight;
        }
    }

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView);
        maskColor = typedArray.getColor(0, defaultMaskColor);
        // maskPaint is static, so this changes the colour for all instances; onDraw restores this
        // view's own maskColor before drawing.
        maskPaint.setColor(maskColor);
        // Without the count attribute the default is -1, whose text equals hiddenValue, so the
        // view shows the mask with no number.
        int count = typedArray.getInt(1, Integer.parseInt(hiddenValue));
        countText = String.valueOf(count);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        canvas.setDrawFilter(drawFilter);
        if (!TextUtils.isEmpty(countText)) {
            // Needed because another instance may have recoloured the shared paint since this one
            // was built.
            maskPaint.setColor(maskColor);
            canvas.drawRect(0, 0, getRight(), getBottom(), maskPaint);
            if (!countText.equals(hiddenValue)) {
                canvas.drawText(countText, countX, countY, countPaint);
                canvas.drawText(labelText, labelX, labelY, labelPaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changeState, int left, int top, int right, int bottom) {
        super.onLayout(changeState, left, top, right, bottom);
        // Positions depend on width and height, so they are recomputed after each layout pass.
        computeTextPositions();
    }

    public void setCount(int count) {
        countText = String.valueOf(count);
        computeTextPositions();
    }

    private void computeTextPositions() {
        if (!TextUtils.isEmpty(countText)) {
            countPaint.setTextSize(countTextSize);
            countPaint.getTextBounds(countText, 0, countText.length(), textBounds);

            int textHeight = (int) countPaint.descent() - (int) countPaint.ascent();
            countX = getWidth() / 2;
            // Centres the line box vertically, then offsets by the glyph height; a 300-pixel view
            // with a 90-pixel line height and 60-pixel glyph bounds gives a baseline of 105 + 60 =
            // 165.
            countY = (getHeight() - textHeight) / 2 + Math.abs(textBounds.height());

            // compute the position of "图片"
            {
                labelX = getWidth() / 2;
                // The label baseline sits lineGap plus one label line height below the count
                // baseline.
                labelY = countY + lineGap + labelHeight;
            }
        }
    }

    /**
     * Clears the count so onDraw draws neither mask nor text until setCount is called again.
     */
    public void reset() {
        countX = 0;
        countY = 0;
        labelX = 0;
        labelY = 0;
        countText = null;
    }
}
