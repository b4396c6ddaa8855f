/*
 * Animates a tab item's text colour and size as a scroll fraction moves from 0 to 1, for use as an
 * Indicator transition listener. The colour comes from a 100-step ColorGradient running from
 * startColor to endColor. The size is interpolated linearly from startSize to endSize. The setters
 * return this so they can be chained. Until colours are set the gradient stays null and colour is
 * skipped, and the -1 size defaults leave text size untouched.
 */
package com.lorbefen.mall.custom.indicator.transition;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorbefen.mall.custom.indicator.Indicator;
import com.lorbefen.mall.custom.utils.ColorGradient;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    /**
     * -1 means unset; onTransition resizes only when both sizes are positive.
     */
    private float endSize = -1;
    private float startSize = -1;
    private int endColor = -1;
    private int startColor = -1;
    private float sizeDelta = -1;
    private ColorGradient gradient;
    /**
     * True when the sizes are pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX is used;
     * otherwise setTextSize's default scaled unit applies.
     */
    private boolean sizeFromDimension = false;


    public OnTransitionTextListener() {

    }
    public OnTransitionTextListener(float endSize, float startSize, int endColor, int startColor) {
        setColors(endColor, startColor);
        setSizes(endSize, startSize);
    }


    public final OnTransitionTextListener setSizes(float endSize, float startSize) {
        this.sizeFromDimension = false;
        this.endSize = endSize;
        this.startSize = startSize;
        sizeDelta = endSize - startSize;
        return this;
    }

    public final OnTransitionTextListener setColorAndSizeResources(Context context, int endColor, int startColor, int endSize, int startSize) {
        setColorResources(context, endColor, startColor);
        setSizeResources(context, endSize, startSize);
        return this;
    }

    public final OnTransitionTextListener setColorResources(Context context, int endColor, int startColor) {
        final Resources resources = context.getResources();
        return setColors(resources.getColor(endColor), resources.getColor(startColor));
    }

    public final OnTransitionTextListener setSizeResources(Context context, int endSize, int startSize) {
        final Resources resources = context.getResources();
        setSizes(resources.getDimensionPixelSize(endSize), resources.getDimensionPixelSize(startSize));
        // setSizes clears this flag, so it has to be set after that call.
        this.sizeFromDimension = true;
        return this;
    }

    public final OnTransitionTextListener setColors(int endColor, int startColor) {
        this.endColor = endColor;
        this.startColor = startColor;
        // The 100 steps match onTransition's mapping of offset 0..1 to step index offset*100.
        gradient = new ColorGradient(startColor, endColor, 100);
        return this;
    }

    /**
     * Subclasses override this to find the text inside a composite tab item; the default cast
     * fails if the item is not a TextView.
     */
    public TextView findTextView(View tabItemView, int position) {
        return (TextView) tabItemView;
    }

    @Override
    public void onTransition(View tabItemView, int position, float positionOffset) {
        final TextView textView = findTextView(tabItemView, position);
        if (gradient != null) {
            // The cast truncates, so an offset of 0.378 picks step 37.
            textView.setTextColor(gradient.getColor((int) (positionOffset * 100)));
        }
        // Size is applied only when both sizes are positive. Colour is applied only once colours
        // have been set.
        if (startSize > 0 && endSize > 0) {
            if (sizeFromDimension) {
                // With start 30, end 40 and offset 0.5, this gives 30 + 10 * 0.5 = 35 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize + sizeDelta * positionOffset);
            } else {
                textView.setTextSize(startSize + sizeDelta * positionOffset);
            }
        }
    }

}
