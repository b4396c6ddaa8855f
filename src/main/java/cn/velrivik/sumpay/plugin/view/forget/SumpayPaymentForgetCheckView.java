/*
 * Builds the identity check step of the forgotten-password flow, where the user enters the number
 * of any bound bank card and the cardholder's ID number. After the base class lays out, initLayout
 * appends a black instruction text, then a framed block with the two fields and a divider between
 * them. Another divider and the next-step button follow. Both inputs reuse the password edit
 * widget with setShowPassword(true). No field holds a child; each view is given a fixed ID
 * instead.
 */
package cn.velrivik.sumpay.plugin.view.forget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentForgetCheckView extends SumpayPaymentBaseNavigationView {

	public SumpayPaymentForgetCheckView(Context context) {
		super(context);
	}
	
	@Override
	protected void initLayout() {
		// This runs first so that the base class's views come before this screen's views in child
		// order.
		super.initLayout();
		
		this.addTipView();
		this.addInputArea();
		this.addDivider(this);
		this.addNextButton();	
	}
	
	private void addTipView() {
		TextView tipView = new TextView(getContext());
		// This is the same ID, 29012, as the tip view on the SMS payment check screen.
		tipView.setId(29012);
		tipView.setTextSize(14f);
		tipView.setTextColor(Color.BLACK);
		tipView.setText("请输入任意绑定的一张银行卡信息来验证身份");
		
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
		// The block carries the only background, and both fields clear theirs so the frame shows
		// through.
		root.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		
		this.addCardNumberInput(root);
		this.addDivider(root);
		this.addIdNumberInput(root);
		
		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int left = Util.dipToPx(getContext(), 5f);
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 8f);
		paramsNo.setMargins(left, 0, right, bottom);
		
		this.addView(root, paramsNo);
	}
	
	private void addCardNumberInput(LinearLayout root) {
		SumpayPasswdEdit cardNoInput = new SumpayPasswdEdit(
                this.getContext(),null);
		cardNoInput.setId(29024);
        // The card number uses the password widget, but with setShowPassword(true), digits-only
        // input and a 20-character maximum.
        cardNoInput.setShowPassword(true);
		cardNoInput.setBackgroundDrawable(null);
		cardNoInput.setHint("请输入银行卡卡号");
		cardNoInput.setTextSize(14f);
		cardNoInput.setSingleLine(true);
		cardNoInput.setDigitsOnly(true);
		cardNoInput.setMaxLength(20);
		
		cardNoInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		
		root.addView(cardNoInput);
	}
	
	private void addIdNumberInput(LinearLayout root) {
	    SumpayPasswdEdit idNoInput = new SumpayPasswdEdit(
                this.getContext(),null);
		idNoInput.setId(29025);
        idNoInput.setShowPassword(true);
        // The regex accepts one or more ASCII letters or digits and nothing else, so "12345X"
        // matches while "123 45" fails because of the space.
        idNoInput.setInputRegex("^[A-Za-z0-9]+$");
		idNoInput.setBackgroundDrawable(null);
		// The input type is text rather than number because the regex above allows letters.
		idNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
		idNoInput.setHint("请输入持卡人身份证号码");
		idNoInput.setTextSize(14f);
		idNoInput.setSingleLine(true);
		idNoInput.setMaxLength(18);
		idNoInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 43f)));
		
		root.addView(idNoInput);
	}
	
	private void addDivider(LinearLayout root) {
		View bar = new View(this.getContext());
		bar.setBackgroundColor(0xFFC8C8C8);
		
		LinearLayout.LayoutParams paramsNo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1f));		
		
		root.addView(bar, paramsNo);
	}
	
	private void addNextButton() {
		UIOrangeButton nextButton = new UIOrangeButton(this.getContext());
		// 28999 is also the ID of the confirm buttons on the two login-password screens.
		nextButton.setId(28999);
		nextButton.setText("下一步");
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 40f)	
		);
		int left = Util.dipToPx(getContext(), 5f);
		// The 8 top margin separates the button from the divider added just before it.
		int top = Util.dipToPx(getContext(), 8f);
		int right = Util.dipToPx(getContext(), 5f);
		int bottom = Util.dipToPx(getContext(), 10f);
		params.setMargins(left, top, right, bottom);
		
		addView(nextButton, params);
	}

}
