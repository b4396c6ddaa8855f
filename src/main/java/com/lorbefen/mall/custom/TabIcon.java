/*
 * Draws a square icon with a label under it and cross-fades both from a plain look to a
 * color-tinted look as iconAlpha goes from 0 to 1. Each draw paints the icon, builds an offscreen
 * mask holding the tint only where the icon is opaque, paints two label layers with complementary
 * alpha, and lays the mask on top. An icon must be set before the first draw, because onDraw uses
 * iconBitmap directly.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TabIcon extends View {
	private Bitmap iconBitmap, maskBitmap;
	private Paint maskPaint;
	private int iconColor = 0xff45c01a;
	private float iconAlpha = 0;
	private Rect iconBounds, textBounds = new Rect();
	private Canvas maskCanvas;
	
	private static final String STATE_ALPHA = "state_alpha";
	private static final String INSTANCE_STATE = "instance_state";

	private String label = "微信";
	/**
	 * Field initializers run after the superclass constructor, so getResources() is already usable
	 * here to convert 10sp to pixels.
	 */
	private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
	
	private Paint textPaint;
	public TabIcon(Context context) {
		this(context, null);
	}

	public TabIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(0xff555555);

		// The label bounds are measured once and reused both for centering and for the height
		// reserved below the icon.
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a 100×120 view with no padding and a 14px label gives min(100, 106) = 100, so
		// the icon is 100px square at left 0 and top (120 − 14)/2 − 50 = 3.
		int smallestSide = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height());
		int iconLeft = (getMeasuredWidth()/2) - (smallestSide/2);
		int iconTop = (getMeasuredHeight() - textBounds.height()) /2 - (smallestSide)/2;

		iconBounds = new Rect(iconLeft, iconTop, iconLeft + smallestSide, iconTop + smallestSide);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An iconAlpha of 0.5 gives ceil(127.5) = 128, so the active label is drawn at 128 and the
		// gray one at 127.
		int alpha = (int) Math.ceil(255 * iconAlpha);
		canvas.drawBitmap(iconBitmap, null, iconBounds, null);
		setupTargetBitmap(alpha);
		drawGrayLabel(canvas, alpha);
		drawActiveLabel(canvas, alpha);

		canvas.drawBitmap(maskBitmap, 0, 0, null);
	}

	private void setupTargetBitmap(int alpha) {
		maskBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		maskCanvas = new Canvas(maskBitmap);
		maskPaint = new Paint();
		maskPaint.setColor(iconColor);
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setAlpha(alpha);
		// Fills the icon square with the tint at the current alpha; DST_IN then keeps that color
		// only where the icon's pixels are opaque.
		maskCanvas.drawRect(iconBounds, maskPaint);

		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		maskPaint.setAlpha(255);
		maskCanvas.drawBitmap(iconBitmap, null, iconBounds, maskPaint);
	}

	private void drawGrayLabel(Canvas canvas, int alpha) {
		textPaint.setTextSize(textSize);
		textPaint.setColor(0xff333333);
		textPaint.setAlpha(255 - alpha);
		canvas.drawText(label, iconBounds.left + iconBounds.width()/2 - textBounds.width()/2, iconBounds.bottom + textBounds.height(), textPaint);
	}

	/**
	 * Relies on the text size set by drawGrayLabel, so the two calls must keep this order.
	 */
	private void drawActiveLabel(Canvas canvas, int alpha) {
		textPaint.setColor(iconColor);
		textPaint.setAlpha(alpha);
		canvas.drawText(label, iconBounds.left + iconBounds.width()/2 - textBounds.width()/2, iconBounds.bottom + textBounds.height(), textPaint);
	}

	public void setIconAlpha(float alpha) {
		iconAlpha = alpha;
		refresh();
	}

	private void refresh() {
		// invalidate() may only be called on the main thread; other threads post the request
		// instead.
		if(Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public void setIconColor(int iconColor) {
		// Takes effect on the next draw; no redraw is requested here.
		this.iconColor = iconColor;
	}

	public void setIcon(int resourceId) {
		this.iconBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		// Before the first measure there are no bounds, so no redraw is requested.
		if(iconBounds != null) {
			refresh();
		}
	}

	public void setIcon(Bitmap bitmap) {
		this.iconBitmap = bitmap;
		if(iconBounds != null) {
			refresh();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
		bundle.putFloat(STATE_ALPHA, iconAlpha);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if(state instanceof Bundle) {
			final Bundle bundle = (Bundle) state;
			iconAlpha = bundle.getFloat(STATE_ALPHA);
			super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}
