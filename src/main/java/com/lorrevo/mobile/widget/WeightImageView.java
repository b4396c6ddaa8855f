/*
 * An image view that keeps a width-to-height ratio given by two integer weights. When both weights
 * are positive and exactly one dimension arrives as EXACTLY, the other is computed from it and
 * forced to EXACTLY before the base class measures; otherwise measuring is left unchanged.
 */
package com.lorrevo.mobile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import com.lorrevo.utils.R;

public class WeightImageView extends WSImageView {

    /**
     * -1, like any value of zero or less, turns the ratio off.
     */
    private int widthWeight = -1;
    private int heightWeight = -1;

    public WeightImageView(Context context) {
        this(context, null);
    }

    public WeightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WeightImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeightImageView, defStyleAttr, defStyleRes);
        // Indexes 0 and 1 follow the attribute order in R.styleable.WeightImageView; recycle
        // returns the array to the shared pool.
        widthWeight = ta.getInteger(0, -1);
        heightWeight = ta.getInteger(1, -1);
        ta.recycle();
    }

    public void setWidthWeight(int widthWeight) {
        // A layout pass is requested only when the value actually changes.
        if (widthWeight != this.widthWeight) {
            this.widthWeight = widthWeight;
            requestLayout();
        }
    }

    public void setHeightWeight(int heightWeight) {
        if (this.heightWeight != heightWeight) {
            this.heightWeight = heightWeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthWeight > 0 && heightWeight > 0) {
            // True only when one spec is EXACTLY and the other is not; two fixed sizes or two
            // flexible ones leave the ratio unapplied.
            if ((widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY)
                    && (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)) {
                if (MeasureSpec.EXACTLY == widthMode) {
                    // Integer division truncates: weights 16:9 with a width of 320 give a height
                    // of 180, while 3:1 with a width of 100 gives 33.
                    heightSize = heightWeight * widthSize / widthWeight;
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                } else {
                    // The same rule applies from a fixed height; an AT_MOST or UNSPECIFIED width
                    // is replaced, so the parent's limit is not applied.
                    widthSize = widthWeight * heightSize / heightWeight;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
