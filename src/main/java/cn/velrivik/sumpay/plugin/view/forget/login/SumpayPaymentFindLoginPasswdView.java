/*
 * Builds the screen for recovering a login password. The user enters the account (a phone number
 * or email), the bound phone number and a login password, then requests and types an SMS code.
 * After the base class's views, initLayout appends a framed block with those three fields
 * separated by dividers, then a divider. A separately framed SMS row, another divider and the
 * confirm button follow. The SMS row is added straight to this view rather than to the block, so
 * it sets its own background and margins. Fields are given fixed IDs, and none is kept in a field.
 */
package cn.velrivik.sumpay.plugin.view.forget.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentFindLoginPasswdView extends
		SumpayPaymentBaseNavigationView {

	public SumpayPaymentFindLoginPasswdView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		super.initLayout();

		this.addInputArea();
		this.addDivider(this);
		// addSmsCodeRow accepts any LinearLayout; here it is given this view itself, so the row
		// sits outside the framed input block.
		this.addSmsCodeRow(this);
		this.addDivider(this);
		this.addConfirmButton();
	}

	private void addInputArea() {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setOrientation(VERTICAL);
		root.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),
				"sp_input_view_background.9.png"));

		this.addAccountInput(root);
		this.addDivider(root);
		this.addPhoneInput(root);
		this.addDivider(root);
		this.addPasswordInput(root);

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int top = Util.dipToPx(getContext(), 10f);
		int left = Util.dipToPx(getContext(), 6f);
		// left is reused for the right margin and top for the bottom margin, which gives 6 on each
		// side and 10 above and below.
		paramsNo.setMargins(left, top, left, top);

		this.addView(root, paramsNo);
	}

	private void addAccountInput(LinearLayout root) {
		EditText accountInput = new EditText(getContext());
		accountInput.setId(29072);
		// Turning off long-press means no long-press context menu, such as copy or paste, opens on
		// this field.
		accountInput.setLongClickable(false);
		accountInput.setBackgroundDrawable(null);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		accountInput.setHint("账户为手机号码或Email地址");
		accountInput.setTextSize(14f);
		accountInput.setSingleLine(true);
		accountInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });

		int padding = Util.dipToPx(getContext(), 5f);

		Drawable cardDrawable = Util.loadAssetDrawable(this.getContext(),
				"sp_account_no_icon.png");

		// The asset may load as null, so bounds are set only when it exists; setCompoundDrawables
		// accepts null for a side with no icon.
		if (cardDrawable != null) {
			// setCompoundDrawables draws each drawable at its own bounds, so the icon needs this
			// 27 by 27 box to show at a usable size.
			cardDrawable.setBounds(
					0,
					0,
					Util.dipToPx(this.getContext(), 27),
					Util.dipToPx(this.getContext(), 27));
		}

		accountInput.setCompoundDrawablePadding(padding);

		// Indexes 1, 2 and 3 of getCompoundDrawables are the top, right and bottom drawables;
		// passing them back keeps them and replaces only the left icon.
		accountInput.setCompoundDrawables(cardDrawable,
				accountInput.getCompoundDrawables()[1],
				accountInput.getCompoundDrawables()[2],
				accountInput.getCompoundDrawables()[3]);

		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util
				.dipToPx(getContext(), 43f)));

		root.addView(accountInput);
	}

	private void addPhoneInput(LinearLayout root) {
		EditText phoneInput = new EditText(getContext());
		phoneInput.setId(29073);
		phoneInput.setLongClickable(false);
		phoneInput.setBackgroundDrawable(null);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setHint("您绑定的手机号码");
		phoneInput.setTextSize(14f);
		phoneInput.setSingleLine(true);
		phoneInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util
				.dipToPx(getContext(), 43f)));

		root.addView(phoneInput);
	}

	private void addPasswordInput(LinearLayout root) {
		SumpayPasswdEdit passwordInput = new SumpayPasswdEdit(getContext(),
				null);
		passwordInput.setId(29074);
		passwordInput.setBackgroundDrawable(null);
		passwordInput.setTextSize(14f);
		passwordInput.setSingleLine(true);
		passwordInput.setMaxLength(20);
		passwordInput.setHint("请输入登录密码");
		// Unlike the other two fields, the password field gets its layout params through addView
		// instead of setLayoutParams; the result is the same full-width row of height 43.
		root.addView(passwordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util
				.dipToPx(getContext(), 43f)));
	}

	private void addSmsCodeRow(LinearLayout root) {
		RelativeLayout smsRow = new RelativeLayout(this.getContext());
		// This row gets its own copy of the frame background because it is not inside the framed
		// block.
		smsRow.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),
				"sp_input_view_background.9.png"));
		UISmsCheckButton sendSmsCodeButton = new UISmsCheckButton(
				this.getContext(), false);
		sendSmsCodeButton.setId(29076);
		sendSmsCodeButton.setText("获取验证码");

		RelativeLayout.LayoutParams paramsSms = new RelativeLayout.LayoutParams(
				Util.dipToPx(getContext(), 123f), Util.dipToPx(getContext(),
						43f));
		paramsSms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		smsRow.addView(sendSmsCodeButton, paramsSms);

		EditText smsCode = new EditText(getContext());
		smsCode.setId(29075);
		smsCode.setLongClickable(false);
		smsCode.setBackgroundDrawable(null);
		smsCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCode.setHint("请输入短信验证码");
		smsCode.setTextSize(14f);
		smsCode.setSingleLine(true);
		smsCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		RelativeLayout.LayoutParams paramsCode = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 43f));
		// The rule must name the send button's ID, 29076, so that the code field stretches from
		// the left edge up to the button.
		paramsCode.addRule(RelativeLayout.LEFT_OF,
				29076);

		smsRow.addView(smsCode, paramsCode);

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 43f));
		int top = Util.dipToPx(getContext(), 10f);
		int left = Util.dipToPx(getContext(), 6f);
		paramsNo.setMargins(left, top, left, top);

		root.addView(smsRow, paramsNo);
	}

	private void addConfirmButton() {
		UIOrangeButton confirmButton = new UIOrangeButton(this.getContext());
		// This is the same ID, 28999, as the next-step button on the identity check screen and the
		// confirm button on the modify screen.
		confirmButton.setId(28999);
		confirmButton.setText("确定");

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40f));
		int left = Util.dipToPx(getContext(), 5f);
		int top = Util.dipToPx(getContext(), 10f);
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 10f);
		params.setMargins(left, top, right, bottom);
		addView(confirmButton, params);
	}

	/**
	 * This helper adds the dividers inside the block, and, when passed this view, the dividers
	 * between the block, the SMS row and the button.
	 */
	private void addDivider(LinearLayout root) {
		View bar = new View(this.getContext());
		bar.setBackgroundColor(0xFFC8C8C8);

		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Util.dipToPx(getContext(), 1f));

		root.addView(bar, paramsNo);
	}
}
