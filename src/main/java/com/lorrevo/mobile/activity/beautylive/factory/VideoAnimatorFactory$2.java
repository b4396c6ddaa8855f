package com.lorrevo.mobile.activity.beautylive.factory;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class VideoAnimatorFactory$2 implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    VideoAnimatorFactory$2(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Throws ClassCastException unless the view's params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        Float r = (Float) animation.getAnimatedValue();
        // Both sides get the same value, so the view narrows or widens evenly around its centre.
        layoutParams.leftMargin = r.intValue();
        layoutParams.rightMargin = r.intValue();
        this.view.setLayoutParams(layoutParams);
    }
}
