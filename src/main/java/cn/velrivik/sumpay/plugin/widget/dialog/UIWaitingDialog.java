/*
 * A small progress dialog that shows a 48dp image rotating without end while it is visible. show
 * starts the rotation and dismiss clears it. On detach the image bitmap is recycled and cleared.
 * The next show loads the image again before the dialog appears.
 */
package cn.velrivik.sumpay.plugin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIWaitingDialog extends Dialog {

	/**
	 * The rotation is built once in the constructor and reused for every show.
	 */
	private RotateAnimation	rr;
	private ImageView		spinner;
	/**
	 * Holds the rotating image; it is null after a detach recycles it, which tells show to reload
	 * it.
	 */
	private Drawable		split;
	private Drawable		background;

	public UIWaitingDialog(Context context) {
		super(context);
		background = Util.loadAssetDrawable(getContext(),
				"sp_waiting_dialog_bg.9.png");
		this.getWindow().setBackgroundDrawable(background);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setupLayout();
	}

	private void setupLayout() {
		android.widget.LinearLayout.LayoutParams wlp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		// The 8dp padding on all sides keeps the image clear of the background's edges.
		int p = Util.dipToPx(getContext(), 8);
		main.setPadding(p, p, p, p);
		setContentView(main, wlp);
		addSpinner(main);
		setupAnimation();
	}

	private void addSpinner(LinearLayout main) {
		// 等待动态图
		spinner = new ImageView(getContext());
		if (split == null) {
			split = Util.loadAssetDrawable(getContext(), "sp_waiting_img.png");
		}
		spinner.setImageDrawable(split);
		int px = Util.dipToPx(getContext(), 48);
		LinearLayout.LayoutParams wrp = new LinearLayout.LayoutParams(px, px);
		main.addView(spinner, wrp);
	}

	private void setupAnimation() {
		// 图片动态效果
		rr = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rr.setInterpolator(new LinearInterpolator());
		// One full turn takes 1000 ms and repeats without end; the linear interpolator keeps the
		// speed even.
		rr.setDuration(1000);
		rr.setRepeatCount(Animation.INFINITE);
	}

	@Override
	public void show() {
		// After a detach recycled the image, it is loaded again and set on the view before the
		// dialog appears.
		if (split == null) {
			split = Util.loadAssetDrawable(getContext(), "sp_waiting_img.png");
			spinner.setImageDrawable(split);
		}
		super.show();
		// The rotation starts only after the base show call.
		spinner.startAnimation(rr);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The rotation is cleared after the base dismiss, so the next show starts it from the
		// beginning.
		spinner.clearAnimation();
	}

	@Override
	public void onDetachedFromWindow() {
		if (background != null) {
			background.setCallback(null);
			background = null;
		}
		if (split != null) {
			((BitmapDrawable) split).getBitmap().recycle();// 释放bitmap所占用的内存
			split.setCallback(null);
			split = null;
		}
		super.onDetachedFromWindow();
	}

}
