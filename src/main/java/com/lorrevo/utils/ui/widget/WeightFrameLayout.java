package com.lorrevo.utils.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps a width:height ratio: when one side is fixed (exact) and the other is not,
 * the other follows from the weights, e.g. weights 16:9 and an exact width of 320 give a height
 * of 180. Without both weights it measures as a plain frame.
 */
public class WeightFrameLayout extends FrameLayout {

    private int widthWeight = -1;
    private int heightWeight = -1;

    public WeightFrameLayout(Context context) {
        super(context);
    }

    public WeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidthWeight(int widthWeight) {
        if (this.widthWeight != widthWeight) {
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
        if (widthWeight > 0 && heightWeight > 0 && (widthMode == MeasureSpec.EXACTLY) != (heightMode == MeasureSpec.EXACTLY)) {
            if (widthMode == MeasureSpec.EXACTLY) {
                int height = heightWeight * MeasureSpec.getSize(widthMeasureSpec) / widthWeight;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int width = widthWeight * MeasureSpec.getSize(heightMeasureSpec) / heightWeight;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
