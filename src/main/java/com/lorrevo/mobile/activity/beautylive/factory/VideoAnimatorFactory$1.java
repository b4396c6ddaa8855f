package com.lorrevo.mobile.activity.beautylive.factory;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class VideoAnimatorFactory$1 implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    VideoAnimatorFactory$1(ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Truncates toward zero, so an animated value of 99.9 gives a height of 99.
        this.layoutParams.height = Float.valueOf(((Float) animation.getAnimatedValue()).floatValue()).intValue();
        // Setting the params again is what requests a new layout; changing the field alone does
        // not resize the view.
        this.view.setLayoutParams(this.layoutParams);
    }
}
