package com.lorrevo.mobile.activity.beautylive.factory;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class VideoAnimatorFactory$3 implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    VideoAnimatorFactory$3(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        // Only the bottom margin changes; 12.8 becomes 12 because the cast truncates.
        layoutParams.bottomMargin = Float.valueOf(((Float) animation.getAnimatedValue()).floatValue()).intValue();
        this.view.setLayoutParams(layoutParams);
    }
}
