/*
 * Shows a tip row made of an icon loaded from assets and a text view whose message callers set
 * after finding it by its id. This view owns the icon bitmap. Detaching recycles the bitmap and
 * clears the field, and the next attach reloads it. That reload reaches the icon as child 0, which
 * holds because setupViews adds the icon before the text.
 */
package cn.velrivik.sumpay.plugin.widget.info;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIFirstPaymentTips extends LinearLayout {

	private Drawable iconDrawable;

	public UIFirstPaymentTips(Context context) {
		super(context);
		setupViews();
	}

	private void setupViews() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
		// 图标
		addIconView();
		// 消息
		addTextView();
	}

	private void addIconView() {
		ImageView view = new ImageView(getContext());
		// At construction the field is still null, so this branch always loads the icon; the same
		// null check guards the reload in onAttachedToWindow.
		if (iconDrawable == null) {
			iconDrawable = Util.loadAssetDrawable(getContext(),
					"sp_first_tip_icon.png");
		}
		view.setBackgroundDrawable(iconDrawable);
		// params
		int size = Util.dipToPx(getContext(), 57);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				size, size);
		int w = Util.dipToPx(getContext(), 9);
		int h = Util.dipToPx(getContext(), 12);
		params.setMargins(w, h, w, h);
		addView(view, params);
	}

	private void addTextView() {
		TextView view = new TextView(getContext());
		// Callers look up this text view by the fixed id to set the tip message; no text is
		// assigned here.
		view.setId(29031);
		// params
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int left = Util.dipToPx(getContext(), 5);
		int right = Util.dipToPx(getContext(), 9);
		params.setMargins(left, 0, right, 0);
		view.setTextSize(13);
		view.setTextColor(0xff666666);
		addView(view, params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A detach recycled the icon; an attach again loads it afresh for the icon's background.
		if (iconDrawable == null) {
			iconDrawable = Util.loadAssetDrawable(getContext(),
					"sp_first_tip_icon.png");
			// Index 0 is the icon only because addIconView runs before addTextView.
			getChildAt(0).setBackgroundDrawable(iconDrawable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (iconDrawable != null) {
			((BitmapDrawable) iconDrawable).getBitmap().recycle();
			iconDrawable.setCallback(null);
			iconDrawable = null;
		}
		super.onDetachedFromWindow();
	}

}
