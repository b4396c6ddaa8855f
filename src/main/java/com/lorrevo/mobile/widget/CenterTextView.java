/*
 * TextView that draws its own text as a horizontally centered StaticLayout spanning the view's
 * width, wrapping to several lines if needed. The layout is rebuilt from the current text, size
 * and color whenever the size changes, and on text changes once the view has a width. onDraw
 * paints only that layout in place of TextView's own drawing.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {

    private StaticLayout layout;

    private TextPaint paint;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout is rebuilt on size and text changes. Color set later shows up only after
        // the next size change.
        initLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text can change while the width is still 0, such as during construction; the layout is
        // then left to onSizeChanged.
        if (getWidth() > 0) {
            initLayout();
        }
    }

    private void initLayout() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // Line spacing multiplier 1, no extra spacing and no font padding; the layout is drawn at
        // the view's top-left, with no padding offset.
        layout = new StaticLayout(getText(), paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f,
                0.0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView's own text is not painted as well; this relies
        // on onSizeChanged having built the layout during the first layout pass.
        layout.draw(canvas);
    }

}
