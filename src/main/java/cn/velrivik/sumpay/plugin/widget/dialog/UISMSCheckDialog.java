/*
 * An SMS code dialog that cannot be cancelled. It shows a title bar with a back button, a split
 * line, a hint line from the caller, a numeric input next to a code button, and a pay button. The
 * dialog watches its own input, and pay is enabled only while the input holds exactly six
 * characters. The back button dismisses the dialog. Callers supply the pay action and read the
 * entered code. On detach the back button and split line bitmaps are recycled; on attach they are
 * loaded and applied again. The other two drawables are only unlinked.
 */
package cn.velrivik.sumpay.plugin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISMSCheckDialogCodeButton;

public class UISMSCheckDialog extends Dialog implements TextWatcher,
		View.OnClickListener {

	private Drawable		backgroundDrawable;
	/**
	 * The split line image is recycled on detach and reloaded on attach.
	 */
	private Drawable		splitLineDrawable;
	/**
	 * The back button image is recycled on detach and reloaded on attach.
	 */
	private Drawable		backButtonDrawable;
	/**
	 * The input frame background is only unlinked on detach, never reloaded.
	 */
	private Drawable		inputBackgroundDrawable;
	/**
	 * Holds the SMS code and is limited to six characters by its filter.
	 */
	private EditText		code;
	private UIOrangeButton	payButton;
	/**
	 * Kept so onAttachedToWindow can give the back button a newly loaded background.
	 */
	private Button			back;
	/**
	 * Kept so onAttachedToWindow can give the split line a newly loaded image.
	 */
	private ImageView		split;

	private UISMSCheckDialog(Context context) {
		super(context);
		if (backgroundDrawable == null) {
			backgroundDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_dialog_bg.9.png");
		}
		this.getWindow().setBackgroundDrawable(backgroundDrawable);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
	}

	public UISMSCheckDialog(Context context, String bankinfo) {
		this(context);
		buildLayout(bankinfo);
	}

	private void buildLayout(String bankinfo) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		android.widget.LinearLayout.LayoutParams wlp = new android.widget.LinearLayout.LayoutParams(
				7 * dm.widthPixels / 8, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		LinearLayout main = new LinearLayout(getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setContentView(main, wlp);
		// 标题
		addTitleBar(main);
		// 发送信息回执
		addHint(main, bankinfo);
		// 验证码输入项
		addCodeInput(main);
		// 支付按钮
		addPayButton(main);
	}

	private void addTitleBar(LinearLayout main) {
		// 容器
		RelativeLayout framelayout = new RelativeLayout(getContext());
		// 标题栏
		TextView title = new TextView(getContext());
		title.setTextSize(18);
		title.setTextColor(0xff3e3e3e);
		title.setGravity(Gravity.CENTER);
		title.setText("填写验证码");
		RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title spans the full bar width and is centred vertically in the 38dp bar, so the
		// back button sits on top of it at the left.
		plp.addRule(RelativeLayout.CENTER_VERTICAL);
		framelayout.addView(title, plp);
		// 返回按钮
		back = new Button(getContext());
		if (backButtonDrawable == null) {
			backButtonDrawable = Util.loadAssetDrawable(getContext(),
					"sp_sms_check_dialog_back_button.png");
		}
		back.setBackgroundDrawable(backButtonDrawable);
		back.setText("返回");
		back.setOnClickListener(this);
		// The back button is 11 x 17 dp, placed 15dp from the left and centred vertically.
		plp = new RelativeLayout.LayoutParams(
				Util.dipToPx(getContext(), 11),
				Util.dipToPx(getContext(), 17));
		plp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		plp.addRule(RelativeLayout.CENTER_VERTICAL);
		plp.setMargins(Util.dipToPx(getContext(), 15), 0, 0, 0);
		framelayout.addView(back, plp);
		// 添加布局
		main.addView(framelayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 38)));
		// 分隔线
		split = new ImageView(getContext());
		if (splitLineDrawable == null) {
			splitLineDrawable = Util.loadAssetDrawable(getContext(),
					"sp_sms_check_dialog_splite_line.png");
		}
		split.setImageDrawable(splitLineDrawable);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 3));
		// The 15dp side margins line up the split line with the back button's left offset.
		int margin = Util.dipToPx(getContext(), 15);
		llp.setMargins(margin, 0, margin, 0);
		main.addView(split, llp);
	}

	private void addHint(LinearLayout main, String bankinfo) {
		TextView hint = new TextView(getContext());
		hint.setTextSize(12);
		hint.setTextColor(0xff666666);
		hint.setGravity(Gravity.CENTER);
		hint.setText(bankinfo);
		android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 55));
		int margin = Util.dipToPx(getContext(), 15);
		llp.setMargins(margin, 0, margin, 0);
		main.addView(hint, llp);
	}

	private void addCodeInput(LinearLayout main) {
		// 容器
		LinearLayout frame = new LinearLayout(getContext());
		frame.setOrientation(LinearLayout.HORIZONTAL);
		if (inputBackgroundDrawable == null) {
			inputBackgroundDrawable = Util.loadAssetDrawable(getContext(),
					"sp_sms_check_dialog_input_bg.9.png");
		}
		frame.setBackgroundDrawable(inputBackgroundDrawable);
		// 验证码输入项
		code = new EditText(getContext());
		code.setBackgroundDrawable(null);
		// Long-click is turned off, so the long-press text menu does not open on the input.
		code.setLongClickable(false);
		// The length filter caps input at six characters, which matches the check in
		// afterTextChanged.
		code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// Only the number keypad is requested for input.
		code.setInputType(InputType.TYPE_CLASS_NUMBER);
		code.setSingleLine(true);
		code.setHint("短信验证码");
		code.setGravity(Gravity.CENTER_VERTICAL);
		code.setTextSize(15);
		code.addTextChangedListener(this);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				Util.dipToPx(getContext(), 153),
				Util.dipToPx(getContext(), 36));
		// The input takes a fixed 153dp, and the code button after it fills the rest of the frame
		// width.
		frame.addView(code, llp);
		// 获取验证码按钮
		UISMSCheckDialogCodeButton checkCode = new UISMSCheckDialogCodeButton(
				getContext());
		// The code button starts disabled.
		checkCode.setEnabled(false);
		frame.addView(checkCode, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 36)));
		llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 36));
		int margin = Util.dipToPx(getContext(), 8);
		llp.setMargins(margin, 0, margin, 0);
		main.addView(frame, llp);
	}

	private void addPayButton(LinearLayout main) {
		payButton = new UIOrangeButton(getContext());
		payButton.setText("支付");
		// Pay stays disabled until afterTextChanged sees six characters.
		payButton.setEnabled(false);
		LinearLayout.LayoutParams wp = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 36));
		int margin = Util.dipToPx(getContext(), 8);
		wp.setMargins(margin,
				Util.dipToPx(getContext(), 20),
				margin,
				Util.dipToPx(getContext(), 12));
		main.addView(payButton, wp);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length is read from the field after every edit; for example, "12345" keeps pay
		// disabled, "123456" enables it, and deleting one digit disables it again.
		if (6 == code.getText().toString().length()) {
			payButton.setEnabled(true);
		}
		else {
			payButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the dialog.
		this.dismiss();
	}

	/**
	 * Returns the current text; it has six digits whenever pay is enabled.
	 */
	public String getCode() {
		return code.getText().toString();
	}

	/**
	 * Sets the listener on the pay button and replaces any earlier one; the dialog does not
	 * dismiss itself on pay.
	 */
	public void setPayClickListener(View.OnClickListener clickListener) {
		payButton.setOnClickListener(clickListener);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A dismiss recycled the back button and split line bitmaps; showing again loads them afresh.
		if (backButtonDrawable == null) {
			backButtonDrawable = Util.loadAssetDrawable(getContext(),
					"sp_sms_check_dialog_back_button.png");
			back.setBackgroundDrawable(backButtonDrawable);
		}
		if (splitLineDrawable == null) {
			splitLineDrawable = Util.loadAssetDrawable(getContext(),
					"sp_sms_check_dialog_splite_line.png");
			split.setImageDrawable(splitLineDrawable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// The background and input frame drawables are only unlinked; the two bitmap images below
		// are also recycled.
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		if (backButtonDrawable != null) {
			backButtonDrawable.setCallback(null);
			((BitmapDrawable) backButtonDrawable).getBitmap().recycle();// 释放bitmap所占用的内存
			backButtonDrawable = null;
		}
		if (splitLineDrawable != null) {
			splitLineDrawable.setCallback(null);
			((BitmapDrawable) splitLineDrawable).getBitmap().recycle();// 释放bitmap所占用的内存
			splitLineDrawable = null;
		}
		if (inputBackgroundDrawable != null) {
			inputBackgroundDrawable.setCallback(null);
			inputBackgroundDrawable = null;
		}
		super.onDetachedFromWindow();
	}

}
