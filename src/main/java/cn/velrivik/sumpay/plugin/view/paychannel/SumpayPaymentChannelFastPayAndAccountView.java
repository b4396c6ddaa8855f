/*
 * Builds the account-login channel screen as one scrolling column. A ScrollView takes only a
 * single child, so initLayout creates one vertical LinearLayout and passes it to each add helper,
 * which appends to it. The order of those calls is the order on screen: bank-card title, two
 * quick-pay buttons, divider, wallet title, account and password box, divider, forgot-password
 * link, login button, register hint and first-payment tips. The helpers share no fields. The
 * inputs, buttons, link and hint carry fixed ids instead, so they can be found with findViewById.
 */
package cn.velrivik.sumpay.plugin.view.paychannel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UIWhiteButton;
import cn.velrivik.sumpay.plugin.widget.info.UIFirstPaymentTips;

/**
 * 账户登录
 *
 */
public class SumpayPaymentChannelFastPayAndAccountView extends ScrollView {

	public SumpayPaymentChannelFastPayAndAccountView(Context context) {
		super(context);
		initLayout();
	}

	private void initLayout() {
		setBackgroundColor(0xfff0f0f0);
		setVerticalScrollBarEnabled(false);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);
		
		addSectionTitle(linearLayout,"银行卡支付");
		
		addFastPayButtons(linearLayout);

		addDivider(linearLayout);
		
		addSectionTitle(linearLayout,"示例钱包账户");
		
		addAccountSection(linearLayout);

		addDivider(linearLayout);

		addForgotPasswordLink(linearLayout);
		
		addLoginButton(linearLayout);

		addRegisterHint(linearLayout);

		addFirstPaymentTips(linearLayout);
		
	}

	private void addSectionTitle(LinearLayout linearLayout,String title){
		TextView textView = new TextView(getContext());

		// FrameLayout params are passed to a LinearLayout here. addView converts params of another
		// type into the LinearLayout's own, keeping the full width and the 34 dp height.
		FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 34));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(title);
		textView.setTextColor(0xff666666);
		textView.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		linearLayout.addView(textView, textViewParams);
	
	}
	
	private void addFastPayButtons(LinearLayout linearLayout){
		int margin = Util.dipToPx(getContext(), 6);
		UIWhiteButton creditCardQuickPayBtn = new UIWhiteButton(getContext(),"信用卡快捷支付（推荐）");
		// The cast needs UIWhiteButton to have set LinearLayout.LayoutParams on itself. It fails
		// for any other params type, and setMargins throws if the params are null.
		LinearLayout.LayoutParams creditCardQuickPayBtnParams = (LinearLayout.LayoutParams)creditCardQuickPayBtn.getLayoutParams();
		creditCardQuickPayBtnParams.setMargins(margin, Util.dipToPx(getContext(), 10), margin, 0);
		creditCardQuickPayBtn.setId(78483);
		linearLayout.addView(creditCardQuickPayBtn,creditCardQuickPayBtnParams);
		
		UIWhiteButton debitCardQuickPayBtn = new UIWhiteButton(getContext(),"储蓄卡快捷支付");
		LinearLayout.LayoutParams debitCardQuickPayBtnParams = (LinearLayout.LayoutParams)debitCardQuickPayBtn.getLayoutParams();
		// The credit button has 10 dp above it and the debit button 10 dp below, with no gap
		// between them, so the pair sits as one block with 6 dp side margins.
		debitCardQuickPayBtnParams.setMargins(margin, 0, margin, Util.dipToPx(getContext(), 10));
		debitCardQuickPayBtn.setId(78484);
		linearLayout.addView(debitCardQuickPayBtn, debitCardQuickPayBtnParams);
	}
	
	private void addAccountSection(LinearLayout linearLayout) {
		LinearLayout accountSectionLinearLayout = new LinearLayout(getContext());
		accountSectionLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// The account and password rows share this box's background. Their own backgrounds are set
		// to null so this one shows through.
		accountSectionLinearLayout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),"sp_input_view_background.9.png"));
		addAccountInput(accountSectionLinearLayout);
		addDivider(accountSectionLinearLayout);
		addPasswordInput(accountSectionLinearLayout);

		LinearLayout.LayoutParams accountSectionParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int accountSectionParamsMargin = Util.dipToPx(getContext(), 6);
		int accountSectionParamsMarginBottom = Util.dipToPx(getContext(), 8);
		// 6 dp at the sides, nothing on top and 8 dp below, in left, top, right, bottom order.
		accountSectionParams.setMargins(accountSectionParamsMargin, 0,
				accountSectionParamsMargin, accountSectionParamsMarginBottom);
		linearLayout.addView(accountSectionLinearLayout, accountSectionParams);
	}

	private void addAccountInput(LinearLayout accountSectionLinearLayout) {
		EditText accountEdit = new EditText(getContext());
		accountEdit.setId(29044);
		// Turning off long click stops a long press from opening text selection and the copy and
		// paste menu on the account field.
		accountEdit.setLongClickable(false);
		accountEdit.setBackgroundDrawable(null);
		accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		accountEdit.setHint("账户为手机号码或Email地址");
		accountEdit.setTextSize(14);
		accountEdit.setSingleLine(true);
		// The length filter stops input at 30 characters, whether typed or pasted.
		accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		int accountEditCompoundDrawablePadding = Util.dipToPx(getContext(), 5);
		Drawable accountEditDrawableLeft = Util.loadAssetDrawable(getContext(),"sp_account_no_icon.png");
		// If the icon asset fails to load, the drawable is null. setBounds is then skipped, and
		// passing null below shows no left icon.
		if (accountEditDrawableLeft != null) {
			accountEditDrawableLeft.setBounds(0, 0, Util.dipToPx(getContext(),27),Util.dipToPx(getContext(), 27));
		}
		accountEdit.setCompoundDrawablePadding(accountEditCompoundDrawablePadding);
		// setCompoundDrawables draws each drawable at its bounds, which is why the 27 dp bounds
		// are set first. Indices 1 to 3 of getCompoundDrawables pass back the current top, right
		// and bottom drawables, so only the left one changes.
		accountEdit.setCompoundDrawables(accountEditDrawableLeft,accountEdit.getCompoundDrawables()[1],accountEdit.getCompoundDrawables()[2],accountEdit.getCompoundDrawables()[3]);
		// This LayoutParams is the FrameLayout type inherited through ScrollView. The LinearLayout
		// converts it when the view is added, keeping the 43 dp height.
		LayoutParams accountEditParams = new LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43));
		accountEdit.setLayoutParams(accountEditParams);
		accountSectionLinearLayout.addView(accountEdit);

	}

	private void addPasswordInput(LinearLayout accountSectionLinearLayout) {

		// The password field is a PassGuardEdit from the cn.passguard library, not an EditText. It
		// is set up like the account row: 43 dp high with a 27 dp left icon and no background of
		// its own.
		PassGuardEdit passwordEdit = new PassGuardEdit(getContext(),null);
		passwordEdit.setId(29045);
		passwordEdit.setBackgroundDrawable(null);
		passwordEdit.setHint("示例钱包登录密码");
		passwordEdit.setTextSize(14);
		passwordEdit.setSingleLine(true);
		passwordEdit.setMaxLength(20);
		int passwordEditCompoundDrawablePadding = Util.dipToPx(getContext(), 5);
		Drawable passwordEditDrawableLeft = Util.loadAssetDrawable(getContext(),"sp_passwd_icon.png");
		if (passwordEditDrawableLeft != null) {
			passwordEditDrawableLeft.setBounds(0, 0, Util.dipToPx(getContext(),
					27), Util.dipToPx(getContext(), 27));
		}
		passwordEdit.setCompoundDrawablePadding(passwordEditCompoundDrawablePadding);
		passwordEdit.setCompoundDrawables(passwordEditDrawableLeft,passwordEdit.getCompoundDrawables()[1],passwordEdit.getCompoundDrawables()[2],passwordEdit.getCompoundDrawables()[3]);
		passwordEdit.initKeyboard();
		LayoutParams passwordEditParams = new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43));
		passwordEdit.setLayoutParams(passwordEditParams);
		accountSectionLinearLayout.addView(passwordEdit);
	}

	private void addForgotPasswordLink(LinearLayout linearLayout) {
		TextView forgotPassword = new TextView(getContext());
		forgotPassword.setId(29046);
		forgotPassword.setText("忘记密码？");
		forgotPassword.setGravity(Gravity.RIGHT);
		forgotPassword.setTextColor(0xff1b83da);
		int padding = Util.dipToPx(getContext(), 5);
		forgotPassword.setPadding(0, padding, 0, padding);
		// These params place the forgot-password link. Its full width lets right gravity put the
		// text at the right edge, with 6 dp side margins and 8 dp below.
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		int loginButtonMargin = Util.dipToPx(getContext(), 6);
		int loginButtonMarginBottom = Util.dipToPx(getContext(), 8);
		loginButtonParams.setMargins(loginButtonMargin, 0, loginButtonMargin, loginButtonMarginBottom);
		linearLayout.addView(forgotPassword, loginButtonParams);
	}

	private void addLoginButton(LinearLayout linearLayout) {
		UIOrangeButton loginButton = new UIOrangeButton(getContext());
		loginButton.setId(29047);
		loginButton.setText("登录");
		// The button is 40 dp tall. Its 5 dp side margin, against 6 dp on the other rows, makes it
		// 1 dp wider on each side.
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,Util.dipToPx(getContext(), 40));
		int loginButtonMargin = Util.dipToPx(getContext(), 5);
		int loginButtonMarginBottom = Util.dipToPx(getContext(), 10);
		loginButtonParams.setMargins(loginButtonMargin, 0, loginButtonMargin, loginButtonMarginBottom);
		linearLayout.addView(loginButton, loginButtonParams);
	}

	private void addRegisterHint(LinearLayout linearLayout) {
		TextView registerHint = new TextView(getContext());
		registerHint.setId(29048);
		registerHint.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),"sp_input_view_background.9.png"));
		registerHint.setText("没有账户？使用手机号码注册");
		int padding = Util.dipToPx(getContext(), 10);
		registerHint.setPadding(padding, padding, padding, padding);
		
		// The left icon is 21 by 21 dp and the right arrow 7 by 11 dp. Each gets bounds only if it
		// loaded, and a null one is simply not drawn.
		Drawable registerHintDrawableLeft = Util.loadAssetDrawable(getContext(),"sp_regist_remind_icon.png");
		if (registerHintDrawableLeft != null) {
			registerHintDrawableLeft.setBounds(0, 0, Util.dipToPx(getContext(), 21),Util.dipToPx(getContext(), 21));
		}
		Drawable registerHintDrawableRight = Util.loadAssetDrawable(getContext(),"sp_right_arrow.png");
		if (registerHintDrawableRight != null) {
			registerHintDrawableRight.setBounds(0, 0, Util.dipToPx(getContext(), 7),Util.dipToPx(getContext(), 11));
		}
		// The same 10 dp value is used for the inner padding and for the gap between the text and
		// both icons.
		registerHint.setCompoundDrawablePadding(padding);
		registerHint.setCompoundDrawables(registerHintDrawableLeft,registerHint.getCompoundDrawables()[1],registerHintDrawableRight,registerHint.getCompoundDrawables()[3]);
		LinearLayout.LayoutParams registerHintParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		int registerHintMargin = Util.dipToPx(getContext(), 6);
		int registerHintMarginBottom = Util.dipToPx(getContext(), 8);
		registerHintParams.setMargins(registerHintMargin, 0, registerHintMargin,registerHintMarginBottom);
		linearLayout.addView(registerHint, registerHintParams);
	}

	private void addFirstPaymentTips(LinearLayout linearLayout) {
		// Added without params, so the widget's own params apply, or the LinearLayout defaults if
		// it has none.
		linearLayout.addView(new UIFirstPaymentTips(getContext()));
	}
	
	private void addDivider(LinearLayout linearLayout) {
		// Used by both the outer column and the account box: a 1 dp light-grey line across the
		// full width of whichever layout is passed in.
		View divider = new View(getContext());
		divider.setBackgroundColor(0xffc8c8c8);
		linearLayout.addView(divider, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 1)));
	}

}
