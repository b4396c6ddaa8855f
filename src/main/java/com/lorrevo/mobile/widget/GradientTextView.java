/*
 * Draws its text with a horizontal linear gradient from a start colour to an end colour, read from
 * the GradientTextView styleable with red-to-yellow defaults. The gradient is built only once, at
 * the first pre-draw after construction, from the measured width, so later width changes keep that
 * first gradient.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.lorrevo.mobile.R;

public class GradientTextView extends AppCompatTextView {
    int startColor = 0xffff0000;
    int endColor = 0xffffff00;

    public GradientTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0);
        // Reads by index 0 and 1, so the styleable's attribute order decides which colour is the
        // start and which is the end.
        startColor = array.getColor(0, 0xffff0000);
        endColor = array.getColor(1, 0xffffff00);
        array.recycle();
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The gradient starts at a quarter of the width and clamps before that point. For
                // a width of 400, the text up to x=100 is in the start colour and blends into the
                // end colour at x=400.
                LinearGradient linearGradient = new LinearGradient(getMeasuredWidth() / 4, 0, getMeasuredWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
                getPaint().setShader(linearGradient);

                GradientTextView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false skips this frame after the shader is set. The listener is
                // already removed, so the next frame draws with the gradient.
                return false;
            }
        });
    }

    /**
     * Null or empty text hides the view entirely (GONE) instead of showing an empty line.
     */
    public void setGradientText(String str) {
        if (!TextUtils.isEmpty(str)) {
            setVisibility(VISIBLE);
            setText(str);
        } else {
            setVisibility(GONE);
        }
    }
}
