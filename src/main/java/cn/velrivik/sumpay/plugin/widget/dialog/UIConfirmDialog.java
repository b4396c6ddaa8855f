/*
 * A confirmation dialog that cannot be cancelled: a centred message above a row with a grey cancel
 * button and an orange confirm button of equal width. The cancel button only dismisses the dialog.
 * The confirm button gets no listener here, so callers attach one through getConfirmButton. A null
 * or empty label falls back to a built-in default text.
 */
package cn.velrivik.sumpay.plugin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIGreyButton;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

public class UIConfirmDialog extends Dialog {

	private Drawable			backgroundDrawable;
	private UIGreyButton		cancelButton;
	private UIOrangeButton		okButton;

	private UIConfirmDialog(Context context) {
		super(context);
		if (backgroundDrawable == null) {
			backgroundDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_dialog_bg.9.png");
		}
		this.getWindow().setBackgroundDrawable(backgroundDrawable);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key and outside touches cannot close the dialog; only the buttons can.
		this.setCancelable(false);
	}

	public UIConfirmDialog(Context context, String msg, String cancel,
			String confirm) {
		this(context);
		buildLayout(msg, cancel, confirm);
	}

	private void buildLayout(String msg, String cancel, String confirm) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		android.widget.LinearLayout.LayoutParams wlp = new android.widget.LinearLayout.LayoutParams(
				7 * dm.widthPixels / 8, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setContentView(main, wlp);
		// 文本内容
		addMessage(main, msg);
		// 确定和取消按钮
		addButtons(main, cancel, confirm);
	}

	private void addMessage(LinearLayout main, String msg) {
		TextView message = new TextView(getContext());
		message.setText(msg);
		message.setTextSize(15);
		message.setTextColor(0xff666666);
		message.setGravity(Gravity.CENTER);
		// The margins are 9dp on each side, 37dp above and 43dp below, which leaves space between
		// the message and the buttons.
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int marleft = Util.dipToPx(getContext(), 9);
		int martop = Util.dipToPx(getContext(), 37);
		int marbottom = Util.dipToPx(getContext(), 43);
		plp.setMargins(marleft, martop, marleft, marbottom);
		main.addView(message, plp);
	}

	private void addButtons(LinearLayout main, String cancel, String confirm) {
		LinearLayout buttons = new LinearLayout(getContext());
		cancelButton = new UIGreyButton(getContext());
		// A null or empty label is replaced by a built-in default, so the button is never blank.
		cancel = (cancel == null || "".equals(cancel)) ? "取消" : cancel;
		cancelButton.setText(cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIConfirmDialog.this.dismiss();
			}
		});
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 31), 1);
		llp.setMargins(0, 0, Util.dipToPx(getContext(), 2), 0);
		buttons.addView(cancelButton, llp);
		// No listener is set on the confirm button; tapping it does nothing until a caller adds
		// one.
		okButton = new UIOrangeButton(getContext());
		confirm = (confirm == null || "".equals(confirm)) ? "确定" : confirm;
		okButton.setText(confirm);
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 31), 1);
		llp.setMargins(Util.dipToPx(getContext(), 2), 0, 0, 0);
		buttons.addView(okButton, llp);
		LinearLayout.LayoutParams wp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 9);
		wp.setMargins(margin, 0, margin, margin);
		main.addView(buttons, wp);
	}

	/**
	 * The buttons are created in the constructor, so these getters return non-null values right
	 * after construction.
	 */
	public UIGreyButton getCancelButton() {
		return cancelButton;
	}

	public UIOrangeButton getConfirmButton() {
		return okButton;
	}

	@Override
	public void onDetachedFromWindow() {
		// The background is unlinked on detach but not recycled.
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		super.onDetachedFromWindow();
	}
}
