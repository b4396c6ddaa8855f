/*
 * Factories for view animations with a duration and an optional listener. Overloads that omit a
 * value fall back to DEFAULT_DURATION and no listener. Each chain ends in translate, rotate,
 * alpha, shrink or grow, which build the animation.
 */
package com.lorrevo.mobile.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationUtils {
	
	/**
	 * Given in milliseconds, as setDuration takes it; used by every overload that omits a
	 * duration.
	 */
	public static final long DEFAULT_DURATION = 400;
	
	/**
	 * Keeps the animation's default interpolator and sets no listener.
	 */
	public static TranslateAnimation translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long duration) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setDuration(duration);
		return animation;
	}
	
	/**
	 * Unlike the plain overload, this one forces a linear interpolator, so the motion runs at
	 * constant speed. It always sets the listener, even a null one.
	 */
	public static TranslateAnimation translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long duration,
											   Animation.AnimationListener listener) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setDuration(duration);
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(listener);
		return animation;
	}
	
	/**
	 * The pivot types take Animation constants such as RELATIVE_TO_SELF; with that type, 0.5 means
	 * the view's centre. A null listener leaves the listener unset.
	 */
	public static RotateAnimation rotate(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
										 int pivotYType, float pivotYValue, long duration, Animation.AnimationListener listener) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		animation.setDuration(duration);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		return animation;
	}
	
	public static RotateAnimation rotateFull(long duration, Animation.AnimationListener listener) {
		// Turns from 0 to 359 degrees about the view's centre, one degree short of a full turn.
		return rotate(0f, 359f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f, duration, listener);
	}
	
	public static RotateAnimation rotateFull(long duration) {
		return rotateFull(duration, null);
	}
	
	public static RotateAnimation rotateFull(Animation.AnimationListener listener) {
		return rotateFull(DEFAULT_DURATION, listener);
	}
	
	public static RotateAnimation rotateFull() {
		return rotateFull(DEFAULT_DURATION, null);
	}
	
	/**
	 * Alpha 1 is opaque and 0 is transparent. The null check lets the shorter overloads pass null.
	 */
	public static AlphaAnimation alpha(float fromAlpha, float toAlpha, long duration, Animation.AnimationListener listener) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		return animation;
	}
	
	public static AlphaAnimation alpha(float fromAlpha, float toAlpha, long duration) {
		return alpha(fromAlpha, toAlpha, duration, null);
	}
	
	public static AlphaAnimation alpha(float fromAlpha, float toAlpha, Animation.AnimationListener listener) {
		return alpha(fromAlpha, toAlpha, DEFAULT_DURATION, listener);
	}
	
	public static AlphaAnimation alpha(float fromAlpha, float toAlpha) {
		return alpha(fromAlpha, toAlpha, DEFAULT_DURATION, null);
	}
	
	public static AlphaAnimation fadeOut(long duration, Animation.AnimationListener listener) {
		return alpha(1f, 0f, duration, listener);
	}
	
	public static AlphaAnimation fadeOut(long duration) {
		return fadeOut(duration, null);
	}
	
	public static AlphaAnimation fadeOut(Animation.AnimationListener listener) {
		return fadeOut(DEFAULT_DURATION, listener);
	}
	
	public static AlphaAnimation fadeOut() {
		return fadeOut(DEFAULT_DURATION, null);
	}
	
	/**
	 * The fadeIn overloads call alpha directly with 0 to 1, rather than chaining through each
	 * other the way the fadeOut overloads do.
	 */
	public static AlphaAnimation fadeIn(long duration, Animation.AnimationListener listener) {
		return alpha(0f, 1f, duration, listener);
	}
	
	public static AlphaAnimation fadeIn(long duration) {
		return alpha(0f, 1f, duration, null);
	}
	
	public static AlphaAnimation fadeIn(Animation.AnimationListener listener) {
		return alpha(0f, 1f, DEFAULT_DURATION, listener);
	}
	
	public static AlphaAnimation fadeIn() {
		return alpha(0f, 1f, DEFAULT_DURATION, null);
	}
	
	public static ScaleAnimation shrink(long duration, Animation.AnimationListener listener) {
		// The six-argument ScaleAnimation takes its pivot in absolute pixels, so the view shrinks
		// from full size to nothing toward the point (1,1) near its top-left corner. The listener
		// is set even when null.
		ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, 1f, 1f);
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		return animation;
	}
	
	public static ScaleAnimation shrink(long duration) {
		return shrink(duration, null);
	}
	
	public static ScaleAnimation shrink(Animation.AnimationListener listener) {
		return shrink(DEFAULT_DURATION, listener);
	}

	public static ScaleAnimation grow(long duration, Animation.AnimationListener listener) {
		// Mirrors shrink: the view scales from zero to full size out of the same pixel pivot
		// (1,1).
		ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, 1f, 1f);
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		return animation;
	}
	
	public static ScaleAnimation grow(long duration) {
		return grow(duration, null);
	}
	
	public static ScaleAnimation grow(Animation.AnimationListener listener) {
		return grow(DEFAULT_DURATION, listener);
	}
}
