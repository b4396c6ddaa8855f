/*
 * Builds the form for binding a prepaid card: a bordered panel with card number, password and CVV
 * inputs separated by one-dip gray lines, then a separator and a confirm button. initLayout first
 * lets the base class build its part, then appends these pieces in order below it. The card number
 * and CVV are numeric EditTexts capped by length filters. The password uses PassGuardEdit from the
 * cn.passguard library, with its own length cap and encryption flag.
 */
package cn.velrivik.sumpay.plugin.view.account.cards.add;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.passguard.PassGuardEdit;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

/**
 * 绑定预付卡输入View
 */
public class SumpayPaymentBindSumpayCardView extends
		SumpayPaymentBaseNavigationView {

	public SumpayPaymentBindSumpayCardView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		
		addInputPanel(this);
		addDivider(this);
		addConfirmButton(this);
	}
	
	/**
	 * The panel's order is card number, line, password, line, CVV. It is inset 6 dip at the sides
	 * and 8 dip top and bottom. Its background is the nine-patch asset
	 * sp_input_view_background.9.png, which stretches to the panel's wrapped height.
	 */
	private void addInputPanel(LinearLayout parent){
		LinearLayout inputPanel = new LinearLayout(getContext());
		inputPanel.setOrientation(LinearLayout.VERTICAL);
		inputPanel.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),
				"sp_input_view_background.9.png"));

		addCardNumberInput(inputPanel);
		addDivider(inputPanel);
		addPasswordInput(inputPanel);
		addDivider(inputPanel);
		addCvvInput(inputPanel);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 6);
		int marginV = Util.dipToPx(getContext(), 8);
		params.setMargins(margin, marginV, margin, marginV);
		parent.addView(inputPanel, params);
	}
	
	/**
	 * Card number field: digits only, single line, 43 dip tall. Turning off long click suppresses
	 * the text selection menu for copy and paste. The null background lets the panel's drawable
	 * show in place of the default field underline.
	 */
	private void addCardNumberInput(LinearLayout parent){
		EditText cardNumEditText = new EditText(getContext());
		cardNumEditText.setId(29193);
		cardNumEditText.setLongClickable(false);
		cardNumEditText.setBackgroundDrawable(null);
		cardNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNumEditText.setHint("请输入预付卡卡号");
		cardNumEditText.setTextSize(14);
		cardNumEditText.setSingleLine(true);
		// LengthFilter truncates rather than rejects: pasting 20 digits into an empty field keeps
		// the first 19.
		cardNumEditText.setFilters(new InputFilter[] { new LengthFilter(19) });
		parent.addView(cardNumEditText, new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43)));
	}
	
	/**
	 * Password field built on PassGuardEdit instead of EditText. It accepts at most 6 characters
	 * and has encryption switched on. initKeyboard is called after all the other settings. Unlike
	 * the two EditTexts, no input type or long-click setting is applied.
	 */
	private void addPasswordInput(LinearLayout parent){
		PassGuardEdit cardPasswdEdit = new PassGuardEdit(getContext(), null);
		cardPasswdEdit.setId(29200);
		cardPasswdEdit.setBackgroundDrawable(null);
		cardPasswdEdit.setHint("请输入预付卡密码");
		cardPasswdEdit.setTextSize(14);
		cardPasswdEdit.setSingleLine(true);
		cardPasswdEdit.setMaxLength(6);
		cardPasswdEdit.setEncrypt(true);
		cardPasswdEdit.initKeyboard();
		parent.addView(cardPasswdEdit, new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43)));
	}
	
	/**
	 * The CVV field mirrors the card number field, but its filter allows only 3 characters, so a
	 * fourth typed digit is dropped.
	 */
	private void addCvvInput(LinearLayout parent){
		EditText cardCVVEditText = new EditText(getContext());
		cardCVVEditText.setId(29201);
		cardCVVEditText.setLongClickable(false);
		cardCVVEditText.setBackgroundDrawable(null);
		cardCVVEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardCVVEditText.setHint("请输入预付卡cvv码");
		cardCVVEditText.setTextSize(14);
		cardCVVEditText.setSingleLine(true);
		cardCVVEditText.setFilters(new InputFilter[] { new LengthFilter(3) });
		parent.addView(cardCVVEditText, new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43)));
	}
	
	/**
	 * Confirm button, 40 dip tall, inset 5 dip at the sides and 10 dip above and below. Its id
	 * 28999 matches the confirm buttons in the other card views.
	 */
	private void addConfirmButton(LinearLayout parent){
		UIOrangeButton verifyButton = new UIOrangeButton(getContext());
		verifyButton.setId(28999);
		verifyButton.setText("确定");

		LayoutParams buttonParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 40));
		int margin = Util.dipToPx(getContext(), 5);
		int marginV = Util.dipToPx(getContext(), 10);
		buttonParams.setMargins(margin, marginV, margin, marginV);
		parent.addView(verifyButton, buttonParams);
	}
	/**
	 * Adds a full-width, 1 dip line in 0xffc8c8c8 gray. It is used between fields inside the panel
	 * and again between the panel and the button.
	 */
	private void addDivider(LinearLayout parent) {
		View divider = new View(getContext());
		divider.setBackgroundColor(0xffc8c8c8);
		parent.addView(divider, new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 1)));
	}
}
