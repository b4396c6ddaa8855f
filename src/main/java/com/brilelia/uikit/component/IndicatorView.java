/*
 * Draws total dots of one radius spaced by a gap, centred in the view, filling the dot at index
 * with the focus colour and the others with the unfocus colour. setTotal asks for a new layout
 * because the measured width depends on the count, while index and colour changes only redraw.
 */
package com.brilelia.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brilelia.uikit.R;

/**
 * A row of dots, one a page, with the current page's dot in the focus colour.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int total;
    private int index;
    private int focusColor;
    private int unfocusColor;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimensions come in pixels from resources; the setters can replace the colours later.
        radius = getResources().getDimension(R.dimen.uikit_indicator_radius);
        gap = getResources().getDimension(R.dimen.uikit_indicator_gap);
        focusColor = getResources().getColor(R.color.uikit_indicator_focus);
        unfocusColor = getResources().getColor(R.color.uikit_indicator_unfocus);
    }

    public void setTotal(int total) {
        // A negative count is treated as 0.
        this.total = Math.max(total, 0);
        requestLayout();
        invalidate();
    }

    public void setIndex(int index) {
        // Not checked against total: an index outside 0..total-1 leaves every dot in the unfocus
        // colour.
        this.index = index;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    public void setFocusColor(int color) {
        focusColor = color;
        invalidate();
    }

    public void setUnfocusColor(int color) {
        unfocusColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them: 3 dots, radius 4, gap 6 give 3*8 + 2*6 = 36 px before
        // padding; the height is one diameter.
        int width = (int) Math.ceil(total * 2 * radius + Math.max(total - 1, 0) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float content = total * 2 * radius + Math.max(total - 1, 0) * gap;
        // Centres the row in the padded width and starts at the first dot's centre, one radius in.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == index ? focusColor : unfocusColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
