package com.lorrevo.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a listener once, on the next global layout of a view (its sizes and positions are known
 * then), and takes it off the view's tree observer before the call.
 */
public class ViewTreeObserverUtils {

    public static void addOnGlobalLayoutListener(final View view,
            final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }

    public static void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }
}
