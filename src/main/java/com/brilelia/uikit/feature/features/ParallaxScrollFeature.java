package com.brilelia.uikit.feature.features;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll feature of a {@link com.brilelia.uikit.feature.view.TScrollView}: the first view of the
 * content moves at half the scroll speed (parallax), and listeners hear of every scroll change.
 */
public class ParallaxScrollFeature {

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final List<ScrollChangedListener> listeners = new ArrayList<>();

    public void addScrollChangedListener(ScrollChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Makes listener the only one. */
    public void setScrollChangedListener(ScrollChangedListener listener) {
        listeners.clear();
        addScrollChangedListener(listener);
    }

    /** Called by the host on each scroll change. */
    public void onScrollChanged(ScrollView host, int l, int t, int oldl, int oldt) {
        if (host.getChildCount() > 0 && host.getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) host.getChildAt(0);
            if (content.getChildCount() > 0) {
                View first = content.getChildAt(0);
                first.setTranslationY(Math.max(0, t) / 2f);
            }
        }
        for (ScrollChangedListener listener : new ArrayList<>(listeners)) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
