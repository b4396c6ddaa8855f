/*
 * Builds the payment verification screen that asks for an SMS code and the mobile payment
 * password. initLayout first lets the base class lay out. It then appends these children to this
 * view in order: a tip text, a framed input block, a divider, a forgot-password link and the pay
 * button. The input block is its own vertical LinearLayout. It holds an SMS row, with a code field
 * and a send button, above a password field, and a divider separates the two. The class has no
 * fields, so nothing keeps a reference to a child; each interactive view instead gets a fixed
 * numeric ID.
 */
package cn.velrivik.sumpay.plugin.view.check;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * 支付输入校验短信验证码界面
 *
 */
public class SumpayPaymentCheckView extends SumpayPaymentBaseNavigationView {

	public SumpayPaymentCheckView(Context context) {
		super(context);
	}
	
	@Override
	protected void initLayout() {
		// super.initLayout() runs first so that whatever the base class adds comes before this
		// screen's views in child order; the calls below then fix the top-to-bottom order of the
		// rest.
		super.initLayout();
		
		this.addTipView();
		this.addInputArea();
		this.addDivider(this);
		this.addForgotPasswordLink();
		this.addPayButton();		
	}
	
	private void addTipView() {
		TextView tipView = new TextView(getContext());
		// The tip view gets an ID but no text here, so it stays empty unless text is set on it
		// through that ID later.
		tipView.setId(29012);
		tipView.setTextSize(14f);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int left = Util.dipToPx(getContext(), 12f);
		int top = Util.dipToPx(getContext(), 10f);
		int right = Util.dipToPx(getContext(), 12f);
		int bottom = Util.dipToPx(getContext(), 10f);
		params.setMargins(left, top, right, bottom);
		
		this.addView(tipView, params);
	}
	
	private void addInputArea() {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setOrientation(VERTICAL);
		// One background image frames the whole block, which is why each field placed inside it
		// clears its own background.
		root.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		
		this.addSmsCodeRow(root);
		this.addDivider(root);
		this.addPasswordInput(root);
		
		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int left = Util.dipToPx(getContext(), 5f);
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 8f);
		paramsNo.setMargins(left, 0, right, bottom);
		
		this.addView(root, paramsNo);
	}
	
	private void addSmsCodeRow(LinearLayout root) {
		RelativeLayout smsRow = new RelativeLayout(this.getContext());
		UISmsCheckButton sendSmsCodeButton = new UISmsCheckButton(this.getContext(), false);
		sendSmsCodeButton.setId(29013);
		sendSmsCodeButton.setText("获取验证码");
		
		RelativeLayout.LayoutParams paramsSms = new RelativeLayout.LayoutParams(
				Util.dipToPx(getContext(), 123f),
				Util.dipToPx(getContext(), 43f)		
				);
		// The button has a fixed size and is pinned to the right edge of the row; the code field
		// is placed relative to it.
		paramsSms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		smsRow.addView(sendSmsCodeButton, paramsSms);
		

		EditText smsCode = new EditText(getContext());
		smsCode.setId(29014);
		// Clearing the default EditText background lets the shared frame of the block show
		// through.
		smsCode.setBackgroundDrawable(null);
		smsCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCode.setHint("请输入验证码");
		smsCode.setTextSize(14f);
		smsCode.setSingleLine(true);
		// Caps the code at 6 characters; a seventh typed digit is dropped by the filter.
		smsCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		
		RelativeLayout.LayoutParams paramsCode = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 43f));
		// LEFT_OF names the button's ID 29013, so the two must match; the field then fills the row
		// from the left edge up to the button. If the ID changed only on the button, the rule
		// would find no anchor, and the FILL_PARENT field would cover the whole row under the
		// button.
		paramsCode.addRule(RelativeLayout.LEFT_OF, 29013);
		
		smsRow.addView(smsCode, paramsCode);
		
		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
		
		root.addView(smsRow, paramsNo);
	}
	
	private void addPasswordInput(LinearLayout root) {
	    // The custom password edit is created with a null attribute set, so all of its
	    // configuration comes from the setters below.
	    SumpayPasswdEdit smsPassword = new SumpayPasswdEdit(getContext(), null);
		smsPassword.setId(29015);
		smsPassword.setBackgroundDrawable(null);
		smsPassword.setHint("请输入手机支付密码");
		smsPassword.setTextSize(14f);
		smsPassword.setSingleLine(true);
		smsPassword.setMaxLength(6);
		smsPassword.setDigitsOnly(true);
		smsPassword.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		
		root.addView(smsPassword);
	}
	
	/**
	 * Adds a full-width divider, with a height of dipToPx(1f), to whichever LinearLayout is passed
	 * in; it is used both inside the input block and on the screen itself.
	 */
	private void addDivider(LinearLayout root) {
		View bar = new View(this.getContext());
		// 0xFFC8C8C8 is an ARGB literal whose alpha byte is FF, so the bar is fully opaque.
		bar.setBackgroundColor(0xFFC8C8C8);
		
		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1f));		
		
		root.addView(bar, paramsNo);
	}
	
	private void addForgotPasswordLink() {
		TextView forgotPassword = new TextView(getContext());
		forgotPassword.setId(29016);
		forgotPassword.setGravity(Gravity.RIGHT);
		forgotPassword.setText("忘记密码");
		forgotPassword.setTextColor(0xFF0072DD);
		forgotPassword.setTextSize(14f);
		forgotPassword.setClickable(true);
		
		// Width -1 equals LinearLayout.LayoutParams.MATCH_PARENT, so the RIGHT gravity puts the
		// text at the right edge of a full-width row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-1,
				Util.dipToPx(getContext(), 21f)
		);
		int left = Util.dipToPx(getContext(), 12f);
		int top = Util.dipToPx(getContext(), 5f);
		int right = Util.dipToPx(getContext(), 12f);
		int bottom = Util.dipToPx(getContext(), 5f);
		params.setMargins(left, top, right, bottom);
        
		this.addView(forgotPassword, params);
	}
	
	private void addPayButton() {
		UIOrangeButton payButton = new UIOrangeButton(this.getContext());
		payButton.setId(29017);
		payButton.setText("支付");
		// The button is created disabled, so it ignores taps until setEnabled(true) is called on
		// it.
		payButton.setEnabled(false);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 40f)	
		);
		int left = Util.dipToPx(getContext(), 5f);
		// The top margin is 0 because the forgot-password link above already has a bottom margin
		// of 5 under it.
		int top = 0;
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 10f);
		params.setMargins(left, top, right, bottom);
		addView(payButton, params);
	}
}
