/*
 * Builds the form for paying with a new credit card. initLayout stacks three parts under the base
 * class content: a white 55 dip header holding a bank card info item, a 1 dip rule, and a vertical
 * scroll area with the form. The form runs: card info input, spaced divider, bordered panel
 * (expiry date, CVN, SMS check row), spaced divider, quota tip, and a submit button that starts
 * disabled. Expiry date and CVN use SumpayPasswdEdit with encryption on and shown text, each
 * capped to a few characters.
 */
package cn.velrivik.sumpay.plugin.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;
import cn.velrivik.sumpay.plugin.widget.info.UIQuotaTipView;
import cn.velrivik.sumpay.plugin.widget.items.card.UIBankCardInfoItem;
import cn.velrivik.sumpay.plugin.widget.layout.card.UICardInfoInputView;
import cn.velrivik.sumpay.plugin.widget.layout.check.UISMSCheckView;

/**
 * 添加信用卡付款信息View
 */
public class SumpayPaymentAddCreditCardView extends
		SumpayPaymentBaseNavigationView {

	public SumpayPaymentAddCreditCardView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		super.initLayout();

		addCardInfoItem();
		addTopDivider();
		addFormContent();		
	}
	
	/**
	 * The info item is wrapped in a white container so the header has a solid background across
	 * the full width. The container wraps its height, so the 55 dip item alone sets the header
	 * height.
	 */
	private void addCardInfoItem(){
		LinearLayout container = new LinearLayout(getContext());
		container.setBackgroundColor(Color.WHITE);

		UIBankCardInfoItem bankCardInfoItem = new UIBankCardInfoItem(
				getContext());
		container.addView(bankCardInfoItem,
				new LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(
						getContext(), 55)));

		addView(container, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
	private void addTopDivider() {
		View divider = new View(getContext());
		// The 1 dip rule in 0xffff8400 separates the fixed header from the scrolling form.
		divider.setBackgroundColor(0xffff8400);
		addView(divider, new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 1)));
	}
	
	/**
	 * A ScrollView may hold only one direct child, so every form row goes into mainContainer. The
	 * scroll view takes the remaining height, which lets the form scroll while the header stays
	 * outside it.
	 */
	private void addFormContent(){
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setVerticalScrollBarEnabled(false);

		LinearLayout mainContainer = new LinearLayout(getContext());
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainContainer, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		addView(scrollView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// Rows appear in call order. Dividers passed true get 10 dip above and below, unlike the
		// flush ones inside the details panel.
		addCardInfoInput(mainContainer);
		addDividerLine(mainContainer, true);
		addCardDetailsPanel(mainContainer);
		addDividerLine(mainContainer, true);
		addQuotaTip(mainContainer);
		addSubmitButton(mainContainer);
	}
	
	/**
	 * The card info input spans the width with 5 dip side margins and 8 dip on top. It has no
	 * bottom margin because the following divider supplies a 10 dip gap.
	 */
	private void addCardInfoInput(LinearLayout parent){
		UICardInfoInputView cardInfoInputView = new UICardInfoInputView(
				getContext());

		LayoutParams cardInfoInputViewParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 5);
		int marginTop = Util.dipToPx(getContext(), 8);
		cardInfoInputViewParams.setMargins(margin, marginTop, margin, 0);
		
		parent.addView(cardInfoInputView, cardInfoInputViewParams);
	}
	/**
	 * Bordered panel holding expiry date, a flush line, the CVN row, another flush line, and the
	 * SMS check row. UISMSCheckView is built with true here, while the savings card form passes
	 * false. The panel is inset 5 dip at the sides only.
	 */
	private void addCardDetailsPanel(LinearLayout parent){
		LinearLayout cardDetailsPanel = new LinearLayout(getContext());
		cardDetailsPanel.setOrientation(LinearLayout.VERTICAL);
		cardDetailsPanel.setBackgroundDrawable(Util.loadAssetDrawable(
				getContext(), "sp_input_view_background.9.png"));

		addExpiryDateInput(cardDetailsPanel);
		addDividerLine(cardDetailsPanel, false);
		addCvnInput(cardDetailsPanel);
		addDividerLine(cardDetailsPanel, false);
		UISMSCheckView smsCheckView = new UISMSCheckView(getContext(),true);
		cardDetailsPanel.addView(smsCheckView);

		LayoutParams cardDetailsPanelParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 5);
		cardDetailsPanelParams.setMargins(margin, 0, margin, 0);
		
		parent.addView(cardDetailsPanel, cardDetailsPanelParams);
	}
	/**
	 * Expiry input limited to 4 characters, matching the month-then-year format in the hint. For
	 * example, 0820 splits into month 08 and year 20.
	 */
	private void addExpiryDateInput(LinearLayout parent){
		SumpayPasswdEdit expiryDateEdit = new SumpayPasswdEdit(
				getContext(), null);
		expiryDateEdit.setId(28996);
		expiryDateEdit.setShowPassword(true);
		expiryDateEdit.setBackgroundDrawable(null);
		expiryDateEdit
				.setHint("请输入卡正面有效期 如0820（月年）");
		expiryDateEdit.setTextSize(14);
		expiryDateEdit.setSingleLine(true);
		expiryDateEdit.setEncrypt(true);
		expiryDateEdit.setMaxLength(4);
		parent.addView(expiryDateEdit, new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43)));
	}
	
	/**
	 * CVN row: a RelativeLayout 43 dip tall, with a 123 by 43 dip tip image pinned to the right
	 * and the input to its left. The input is FILL_PARENT wide, but LEFT_OF bounds its right edge
	 * at the image, so it takes only the space the image leaves.
	 */
	private void addCvnInput(LinearLayout parent){
		RelativeLayout cvnLayout = new RelativeLayout(getContext());

		ImageView tipImage = new ImageView(getContext());
		tipImage.setId(99);
		tipImage.setImageDrawable(Util.loadAssetDrawable(getContext(),
				"sp_credit_cvn_tips.png"));
		RelativeLayout.LayoutParams tipImageParams = new RelativeLayout.LayoutParams(
				Util.dipToPx(getContext(), 123), Util.dipToPx(getContext(), 43));
		tipImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cvnLayout.addView(tipImage, tipImageParams);

		SumpayPasswdEdit cardCVNEdit = new SumpayPasswdEdit(getContext(),
				null);
		cardCVNEdit.setId(28997);
		cardCVNEdit.setShowPassword(true);
		cardCVNEdit.setBackgroundDrawable(null);
		cardCVNEdit.setHint("请输入卡背后三位数");
		cardCVNEdit.setTextSize(14);
		cardCVNEdit.setSingleLine(true);
		cardCVNEdit.setEncrypt(true);
		// At most 3 characters, matching the three-digit hint.
		cardCVNEdit.setMaxLength(3);

		RelativeLayout.LayoutParams cardCVNParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 43));
		// LEFT_OF finds the image through id 99. If the two ids stop matching, the rule is dropped
		// and the full-width input lays out over the image.
		cardCVNParams.addRule(RelativeLayout.LEFT_OF, 99);
		cvnLayout.addView(cardCVNEdit, cardCVNParams);

		parent.addView(cvnLayout, new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 43)));
	}
	
	/**
	 * Quota tip, inset 10 dip at both sides with no vertical margin, since the divider above
	 * already supplies the gap.
	 */
	private void addQuotaTip(LinearLayout parent) {
		UIQuotaTipView quotaTipView = new UIQuotaTipView(getContext());

		LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 10);
		viewParams.setMargins(margin, 0, margin, 0);
		parent.addView(quotaTipView, viewParams);
	}
	
	private void addSubmitButton(LinearLayout parent){
		UIOrangeButton submitButton = new UIOrangeButton(getContext());
		submitButton.setId(28999);
		submitButton.setText("确定");
		// The submit button starts disabled, and nothing in this class enables it.
		submitButton.setEnabled(false);

		LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 40));
		int margin = Util.dipToPx(getContext(), 10);
		viewParams.setMargins(margin, margin, margin, margin);
		parent.addView(submitButton, viewParams);
	}
	/**
	 * withMargin true adds 10 dip above and below the 1 dip line, so a spaced divider takes 21 dip
	 * of height. false gives a flush 1 dip line for use between fields in the panel.
	 */
	private void addDividerLine(LinearLayout parent, boolean withMargin) {
		View inputDivider = new View(getContext());
		inputDivider.setBackgroundColor(0xffc8c8c8);
		LayoutParams dividerParams = new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 1));
		if (withMargin) {
			int margin = Util.dipToPx(getContext(), 10);
			dividerParams.setMargins(0, margin, 0, margin);
		}
		parent.addView(inputDivider, dividerParams);
	}
}
