/*
 * Formats a count of seconds as a clock string and fades a view in or out over 300 ms. Each fade
 * helper acts only when the view's visibility needs to change.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Locale;

/**
 * Countdown text and the fade of the back-to-top button of the product page.
 */
public class AppUtils {

    private static final int FADE_DURATION = 300;

    /**
     * The countdown seconds as "HH:mm:ss".
     */
    public static String getRemindTime(long seconds) {
        // The sign is dropped, so -90 and 90 both give 00:01:30. Hours are not capped at 24, so
        // 90000 gives 25:00:00.
        long s = Math.abs(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public static void animationOpenf(View view, Context context) {
        if (view.getVisibility() != View.VISIBLE) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION);
            // The view is made visible before the animation starts, so the fade from 0 to 1 can be
            // seen.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(fadeIn);
        }
    }

    public static void animationClosef(View view, Context context) {
        if (view.getVisibility() == View.VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(FADE_DURATION);
            view.startAnimation(fadeOut);
            view.setVisibility(View.GONE);
        }
    }
}
