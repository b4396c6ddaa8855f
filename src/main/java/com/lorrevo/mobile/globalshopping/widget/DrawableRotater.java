/*
 * Animates a drawable's level property across the full 0 to 10000 range in either direction, with
 * both animators built once in the constructor and reused on each rotate call.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

public class DrawableRotater {

    private ObjectAnimator decreaseAnimator;
    private ObjectAnimator increaseAnimator;

    public DrawableRotater(Drawable drawable) {

        decreaseAnimator = ObjectAnimator.ofInt(drawable,
                "level", 10000, 0);

        increaseAnimator = ObjectAnimator.ofInt(drawable,
                "level", 0, 10000);
    }

    public void rotate(boolean decrease) {

        if (decrease) {
            decreaseAnimator.start();
        } else {
            increaseAnimator.start();
        }

    }

}
