/*
 * Builds Android property animators for views and returns them unstarted, so the caller must start
 * or combine them. Alpha fades and float properties use ObjectAnimator, which finds the view
 * setter from the property name. Height and margin changes use a ValueAnimator plus a nested
 * update listener that writes each animated value back into the view's LayoutParams. The
 * translate, scale and X/Y wrappers all pass a fixed property name to animateProperty. Every
 * single-view builder returns null for a null view, and the array builders return null for a null
 * array.
 */
package com.lorrevo.mobile.activity.beautylive.factory;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class VideoAnimatorFactory {

    /**
     * 淡出，透明度 1 -> 0
     * @param view 对象
     * @param duration 时长ms
     * @param interpolator 属性动画插值器
     */
    public static Animator fadeOut(View view, long duration, Interpolator interpolator){
        if(view == null){
            return null;
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(interpolator);
        return fadeOut;
    }

    /**
     * 动画数组
     */
    public static Animator[] fadeOutAll(View[] views, long duration, Interpolator interpolator){
        if(views == null){
            return null;
        }
        // Each view gets its own animator at the same index, with the same duration and
        // interpolator. An empty array gives back an empty array.
        Animator[] alphaAnims = new Animator[views.length];
        for(int i = 0; i < views.length; i++){
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(views[i], "alpha", 1f, 0f);
            fadeOut.setDuration(duration);
            fadeOut.setInterpolator(interpolator);
            alphaAnims[i] = fadeOut;
        }
        return alphaAnims;
    }

    /**
     * 淡入 透明度 0 -> 1
     */
    public static Animator fadeIn(View view, long duration, Interpolator interpolator){
        if(view == null){
            return null;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(interpolator);
        return fadeIn;
    }

    /**
     * 动画数组
     */
    public static Animator[] fadeInAll(View[] views, long duration, Interpolator interpolator){
        if(views == null){
            return null;
        }
        // Same layout as fadeOutAll, with alpha going from 0 to 1 instead.
        Animator[] alphaAnims = new Animator[views.length];
        for(int i = 0; i < views.length; i++){
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(views[i], "alpha", 0f, 1f);
            fadeIn.setDuration(duration);
            fadeIn.setInterpolator(interpolator);
            alphaAnims[i] = fadeIn;
        }
        return alphaAnims;
    }

    /**
     * 属性动画，监听可为空
     */
    public static Animator animateProperty(View view, String property, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        if(view == null){
            return null;
        }
        // The values in p are keyframes. A single value animates from the property's current value
        // to that value, and (0f, 100f) runs from 0 to 100. The name is turned into a setter call,
        // so "translationX" calls setTranslationX.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, p);
        anim.setDuration(duration);
        anim.setInterpolator(interpolator);
        // The listener is optional. Without one, the caller only gets the bare animator.
        if(animCallback != null){
            anim.addListener(animCallback);
        }
        return anim;
    }

    /**
     * 平移
     * @param view 对象
     * @param duration 时长
     * @param interpolator 插值器
     * @param animCallback 动画回调
     * @param p 平移距离 data  p1 起始位置，终点位置
     */
    public static Animator translateX(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "translationX", duration, interpolator, animCallback, p);
    }

    /**
     * 平移
     * @param view 对象
     * @param duration 时长
     * @param interpolator 插值器
     * @param animCallback 动画回调
     * @param p 平移距离
     */
    public static Animator translateY(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "translationY", duration, interpolator, animCallback, p);
    }

    /**
     * scale
     */
    public static Animator scaleX(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "scaleX", duration, interpolator, animCallback, p);
    }

    public static Animator scaleY(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "scaleY", duration, interpolator, animCallback, p);
    }

    /**
     * "X" goes to View.setX, which sets an absolute position (left plus translation) rather than
     * only the translation offset used by translateX.
     */
    public static Animator animateXProperty(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "X", duration, interpolator, animCallback, p);
    }

    public static Animator animateYProperty(View view, long duration, Interpolator interpolator, Animator.AnimatorListener animCallback, float... p){
        return animateProperty(view, "Y", duration, interpolator, animCallback, p);
    }

    /**
     * 改变 view 高度
     * @param view to animate
     * @param p p0, p1, p2...
     */
    public static Animator animateHeight(final View view, long duration, Interpolator interpolator, float... p){
        if(view == null){
            return null;
        }

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofFloat(p);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        // The params object is read once here and the listener changes this same instance on every
        // frame, so later replacements of the view's LayoutParams are not seen.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // On each frame the listener stores the animated float, truncated to an int, as the height
        // and then reapplies the params.
        valueAnimator.addUpdateListener(new HeightUpdateListener(layoutParams, view));

        return valueAnimator;
    }

    /**
     * 改变 view 左右边距
     */
    public static Animator animateHorizontalMargin(final View view, long duration, Interpolator interpolator, float... p){
        if(view == null){
            return null;
        }

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofFloat(p);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        // This listener reads the view's current LayoutParams again on every frame instead of
        // keeping a copy.
        valueAnimator.addUpdateListener(new HorizontalMarginUpdateListener(view));

        return valueAnimator;
    }

    /**
     * 改变 view 底部边距
     */
    public static Animator animateBottomMargin(final View view, long duration, Interpolator interpolator, float... p){
        if(view == null){
            return null;
        }

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator = ValueAnimator.ofFloat(p);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new BottomMarginUpdateListener(view));

        return valueAnimator;
    }

    /**
     * 改变view x，使用小数点
     */
    public static Animator animateXPosition(View view, long duration, Interpolator interpolator, float... p){
        if(view == null){
            return null;
        }

        // Lowercase "x" also resolves to setX, so the float values set the absolute x position in
        // pixels without rounding.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "x", p);
        translate.setDuration(duration);
        translate.setInterpolator(interpolator);
        return translate;
    }

    /**
     * Holds the LayoutParams captured when the animator was built and writes heights into that
     * object.
     */
    static final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final ViewGroup.LayoutParams layoutParams;
        final View view;

        HeightUpdateListener(ViewGroup.LayoutParams layoutParams, View view) {
            this.layoutParams = layoutParams;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The float is truncated toward zero, so an animated value of 99.9f sets a height of
            // 99.
            this.layoutParams.height = Float.valueOf(((Float) animation.getAnimatedValue()).floatValue()).intValue();
            // The height is only a field write. Calling setLayoutParams is what asks the view to
            // lay out again with the new size.
            this.view.setLayoutParams(this.layoutParams);
        }
    }

    static final class HorizontalMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final View view;

        HorizontalMarginUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast needs the parent to give MarginLayoutParams. Otherwise the first frame
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            Float r = (Float) animation.getAnimatedValue();
            // Left and right margins get the same truncated value, so 24.6f sets 24 on each side.
            layoutParams.leftMargin = r.intValue();
            layoutParams.rightMargin = r.intValue();
            this.view.setLayoutParams(layoutParams);
        }
    }

    static final class BottomMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final View view;

        BottomMarginUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            // Only the bottom margin changes, truncated the same way, for example 12.9f becomes
            // 12.
            layoutParams.bottomMargin = Float.valueOf(((Float) animation.getAnimatedValue()).floatValue()).intValue();
            this.view.setLayoutParams(layoutParams);
        }
    }

}
