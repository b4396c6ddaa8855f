/*
 * An alert dialog that cannot be cancelled: a centred message with an optional asset icon on its
 * left, and one orange button that dismisses it. The icon's asset name and the message view are
 * stored in fields so the icon can be drawn again later. On detach the icon bitmap is recycled and
 * cleared. On the next attach the icon is loaded again from the stored name.
 */
package cn.velrivik.sumpay.plugin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

public class UIDefaultDialog extends Dialog {

	private Drawable		backgroundDrawable;
	private Drawable		iconDrawable;
	private UIOrangeButton	okButton;
	private TextView		messageView;
	/**
	 * Keeps the asset name so onAttachedToWindow can reload the icon after a detach; it stays null
	 * when no icon was requested.
	 */
	private String			iconAssetName;

	private UIDefaultDialog(Context context) {
		super(context);
		if (backgroundDrawable == null) {
			backgroundDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_dialog_bg.9.png");
		}
		this.getWindow().setBackgroundDrawable(backgroundDrawable);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
	}

	public UIDefaultDialog(Context context, String iconName, String msg,
			String button) {
		this(context);
		buildLayout(iconName, msg, button);
	}

	private void buildLayout(String iconName, String msg, String button) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		android.widget.LinearLayout.LayoutParams wlp = new android.widget.LinearLayout.LayoutParams(
				7 * dm.widthPixels / 8, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER);
		this.setContentView(main, wlp);
		// 文本内容
		addMessage(main, iconName, msg);
		// 确定按钮
		addButton(main, button);
	}

	private void addMessage(LinearLayout main, String iconName, String msg) {
		TextView message = new TextView(getContext());
		// Both fields are set before showIcon runs, because showIcon reads them.
		messageView = message;
		iconAssetName = iconName;
		// 文本
		message.setText(msg);
		message.setTextSize(15);
		message.setTextColor(0xff666666);
		// icon
		if (iconName != null) {
			showIcon();
			message.setCompoundDrawablePadding(Util.dipToPx(getContext(), 10));
		}
		// 加入布局
		message.setGravity(Gravity.CENTER);
		// WRAP_CONTENT width lets the centre gravity of main keep the icon and text together as
		// one centred block.
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int marleft = Util.dipToPx(getContext(), 9);
		int martop = Util.dipToPx(getContext(), 37);
		int marbottom = Util.dipToPx(getContext(), 43);
		plp.setMargins(marleft, martop, marleft, marbottom);
		main.addView(message, plp);
	}

	private void addButton(LinearLayout main, String button) {
		okButton = new UIOrangeButton(getContext());
		// A null or empty label is replaced by a built-in default.
		button = (button == null || "".equals(button)) ? "确定" : button;
		okButton.setText(button);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIDefaultDialog.this.dismiss();
			}
		});
		LinearLayout.LayoutParams wp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 31), 1);
		int margin = Util.dipToPx(getContext(), 9);
		wp.setMargins(margin, 0, margin, margin);
		main.addView(okButton, wp);
	}

	public UIOrangeButton getConfirmButton() {
		return okButton;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The icon bitmap is released on detach; load it again when the dialog is shown again.
		if (iconDrawable == null && iconAssetName != null && messageView != null) {
			showIcon();
		}
	}

	private void showIcon() {
		iconDrawable = Util.loadAssetDrawable(getContext(), iconAssetName);
		// The icon is sized to 30 x 25 dp, because setCompoundDrawables uses the bounds already
		// set on the drawable.
		iconDrawable.setBounds(0,
				0,
				Util.dipToPx(getContext(), 30),
				Util.dipToPx(getContext(), 25));
		// Only the left slot changes; the message view's other compound drawables are kept.
		messageView.setCompoundDrawables(iconDrawable,
				messageView.getCompoundDrawables()[1],
				messageView.getCompoundDrawables()[2],
				messageView.getCompoundDrawables()[3]);
	}

	@Override
	public void onDetachedFromWindow() {
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		// Only the icon bitmap is recycled; the background drawable is only unlinked and cleared.
		if (iconDrawable != null) {
			iconDrawable.setCallback(null);
			((BitmapDrawable) iconDrawable).getBitmap().recycle();// 释放bitmap所占用的内存
			iconDrawable = null;
		}
		super.onDetachedFromWindow();
	}
}
