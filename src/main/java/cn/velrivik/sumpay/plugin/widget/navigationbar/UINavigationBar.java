/*
 * Builds a 50dp full-width top bar on a light background with a 1dp line along its bottom edge. It
 * shows a text title, or a logo image when the title is null. The three-argument constructor also
 * adds a back button on the left and an optional button supplied by the caller. The back and logo
 * images are loaded from assets while building, recycled on detach and loaded again on the next
 * attach.
 */
package cn.velrivik.sumpay.plugin.widget.navigationbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

/**
 *	导航条
 */
@SuppressLint("ViewConstructor")
public class UINavigationBar extends RelativeLayout {
	/**
	 * Stays null for bars built without the button constructor; the attach and detach hooks check
	 * for that.
	 */
	private Button backButton;
	private TextView titleView;
	private ImageView logoView;

	private Drawable backDrawable;

	private Drawable logoDrawable;

	/**
	 * leftButton may be null, in which case only the back button is added.
	 */
	public UINavigationBar(Context context, String title, Button leftButton) {
		super(context);
		initBarWithButton(title, leftButton);
	}

	public UINavigationBar(Context context, String title) {
		super(context);
		initBar(title);
	}

	private void initBar(String title) {
		setId(28968);
		// Both constructors give the bar the same id, size and background; the back button and the
		// extra button are the only differences.
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 50f)));
		setBackgroundColor(0xFFF0F0F0);

		addTitle(title);

		addBottomLine();
	}

	private void initBarWithButton(String title, Button leftButton) {
		setId(28968);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 50f)));
		setBackgroundColor(0xFFF0F0F0);

		addBackButton();

		addLeftButton(leftButton);

		addTitle(title);

		addBottomLine();
	}

	private void addBackButton() {

		this.backButton = new Button(getContext());
		this.backButton.setId(28969);

		int buttonLength = Util.dipToPx(getContext(), 26f);
		RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(buttonLength, buttonLength);
		// A 26dp square, 20dp from the left edge and centred vertically.
		backButtonParams.setMargins(Util.dipToPx(getContext(), 20f), 0, 0, 0);
		backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		if (backDrawable == null) {
			backDrawable = Util.loadAssetDrawable(getContext(), "sp_back_button.png");
		}
		this.backButton.setBackgroundDrawable(backDrawable);
		this.backButton.setText("返回");
		this.backButton.setLayoutParams(backButtonParams);
		addView(this.backButton);
	}

	private void addLeftButton(Button button) {
		if (button != null) {
			// Added with the button's own layout params, or RelativeLayout's wrap-content defaults
			// if it has none; no position rules are added here.
			addView(button);
		}
	}

	private void addTitle(String title) {
		// A null title selects the 117dp by 29dp centred logo image; any non-null string, even an
		// empty one, is shown as text.
		if (title == null) {
			logoView = new ImageView(getContext());
			LayoutParams logoParams = new LayoutParams(Util.dipToPx(getContext(), 117f), Util.dipToPx(getContext(), 29f));
			logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			logoView.setLayoutParams(logoParams);
			if (logoDrawable == null) {
				logoDrawable = Util.loadAssetDrawable(getContext(), "sp_navigation_bar_logo.png");
			}
			logoView.setBackgroundDrawable(logoDrawable);
			addView(logoView);
		} else {
			titleView = new TextView(getContext());
			LayoutParams tittleViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tittleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tittleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titleView.setGravity(Gravity.CENTER);
			// 30sp black text, centred across the full bar width.
			titleView.setTextSize(30);
			titleView.setTextColor(Color.BLACK);
			titleView.setText(title);
			addView(titleView, tittleViewParams);
		}
	}

	private void addBottomLine() {
		View bottomLineView = new View(getContext());
		bottomLineView.setBackgroundColor(0xFFFF8400);

		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 1f));
		// Aligned to the parent's bottom, so the line sits inside the fixed 50dp height and adds
		// none.
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(bottomLineView, lineParams);
	}

	public void removeBackButton() {
		if (this.backButton != null) {
			// Only removes the view; the field and its drawable are kept, so the attach and detach
			// hooks still reload and recycle the back image.
			removeView(this.backButton);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// These drawables are null only after a detach, so the first attach reuses the images
		// loaded while building.
		if (backButton != null && backDrawable == null) {
			backDrawable = Util.loadAssetDrawable(getContext(), "sp_back_button.png");
			backButton.setBackgroundDrawable(backDrawable);
		}
		if (logoView != null && logoDrawable == null) {
			logoDrawable = Util.loadAssetDrawable(getContext(), "sp_navigation_bar_logo.png");
			logoView.setBackgroundDrawable(logoDrawable);
		}
	}

	/**
	 * Recycles the back and logo bitmaps. The casts require BitmapDrawable from Util.loadDrawable.
	 * These drawables are loaded during construction and reloaded on a later attach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// A title-only bar never loads backDrawable and a text-title bar never loads logoDrawable,
		// so each branch is skipped when its image was not used. Nulling after recycling is what
		// makes onAttachedToWindow reload on the next attach.
		if (backDrawable != null) {
			((BitmapDrawable) backDrawable).getBitmap().recycle();
			backDrawable = null;
		}

		if (logoDrawable != null) {
			((BitmapDrawable) logoDrawable).getBitmap().recycle();
			logoDrawable = null;
		}
		super.onDetachedFromWindow();
	}
}
