package com.brilelia.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brilelia.uikit.feature.features.ParallaxScrollFeature;

/**
 * A ScrollView that carries features; it comes with a {@link ParallaxScrollFeature}, which
 * {@link #findFeature(Class)} hands out.
 */
public class TScrollView extends ScrollView {

    private final ParallaxScrollFeature parallaxScrollFeature = new ParallaxScrollFeature();

    public TScrollView(Context context) {
        this(context, null);
    }

    public TScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The feature of the given type, or null when this view has none. */
    public Object findFeature(Class<?> type) {
        return type.isInstance(parallaxScrollFeature) ? parallaxScrollFeature : null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        parallaxScrollFeature.onScrollChanged(this, l, t, oldl, oldt);
    }
}
