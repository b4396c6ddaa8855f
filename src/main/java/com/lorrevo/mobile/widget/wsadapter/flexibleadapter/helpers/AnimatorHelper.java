/*
 * Static helpers that add animators to a caller's list and then set one duration on all of them.
 */
package com.lorrevo.mobile.widget.wsadapter.flexibleadapter.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.List;

/**
 * Builds the scroll-in animators of a row.
 */
public final class AnimatorHelper {

    private AnimatorHelper() {
    }

    /**
     * Fades the view in from transparent.
     */
    public static void alphaAnimator(List<Animator> animators, View view) {
        // Hidden at once, so the row does not show fully before the fade starts.
        view.setAlpha(0f);
        animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }

    public static void setDuration(List<Animator> animators, long duration) {
        for (Animator animator : animators) {
            animator.setDuration(duration);
        }
    }
}
