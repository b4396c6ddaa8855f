/*
 * Builds the form for paying with a new savings card, laid out like the credit card form but
 * without expiry date or CVN inputs. initLayout stacks a white 55 dip header holding a bank card
 * info item, a 1 dip rule in 0xffff8400, and a scroll area. The scroll area holds, in order: card
 * info input, spaced divider, a bordered panel containing only the SMS check row, another spaced
 * divider, the quota tip, and a submit button that starts disabled.
 */
package cn.velrivik.sumpay.plugin.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.info.UIQuotaTipView;
import cn.velrivik.sumpay.plugin.widget.items.card.UIBankCardInfoItem;
import cn.velrivik.sumpay.plugin.widget.layout.card.UICardInfoInputView;
import cn.velrivik.sumpay.plugin.widget.layout.check.UISMSCheckView;

/**
 * 添加储蓄卡付款信息View
 */
public class SumpayPaymentAddSavingsCardView extends
		SumpayPaymentBaseNavigationView {
	public SumpayPaymentAddSavingsCardView(Context context) {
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
	 * The container wraps its height, so the 55 dip item alone sets the header height, and its
	 * white background spans the full width.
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
		divider.setBackgroundColor(0xffff8400);
		addView(divider, new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 1)));
	}
	
	/**
	 * A ScrollView may hold only one direct child, so every form row goes into formLayout. The
	 * scroll view takes the remaining height while the header above stays out of the scroll.
	 */
	private void addFormContent(){
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setVerticalScrollBarEnabled(false);

		LinearLayout formLayout = new LinearLayout(getContext());
		formLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(formLayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		addView(scrollView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// Both dividers are spaced (true), adding 10 dip above and below. That puts 21 dip between
		// the input, the SMS panel and the quota tip.
		addCardInfoInput(formLayout);
		addDividerLine(formLayout, true);
		addSmsVerifyPanel(formLayout);
		addDividerLine(formLayout, true);
		addQuotaTip(formLayout);
		addSubmitButton(formLayout);
	}
	
	/**
	 * 5 dip side margins and 8 dip on top, with no bottom margin because the next divider adds its
	 * own gap.
	 */
	private void addCardInfoInput(LinearLayout parent){
		UICardInfoInputView cardInfoInputView = new UICardInfoInputView(
				getContext());

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 5);
		int marginTop = Util.dipToPx(getContext(), 8);
		params.setMargins(margin, marginTop, margin, 0);
		
		parent.addView(cardInfoInputView, params);
	}
	/**
	 * The SMS check row gets the same nine-patch bordered background as the credit form's details
	 * panel, with nothing else inside. UISMSCheckView is constructed with false here, where the
	 * credit card form passes true.
	 */
	private void addSmsVerifyPanel(LinearLayout parent) {
		LinearLayout inputsContainer = new LinearLayout(getContext());
		inputsContainer.setOrientation(LinearLayout.VERTICAL);
		inputsContainer.setBackgroundDrawable(Util.loadAssetDrawable(
				getContext(), "sp_input_view_background.9.png"));

		UISMSCheckView smsCheckView = new UISMSCheckView(
				getContext(), false);
		inputsContainer.addView(smsCheckView);

		LayoutParams containerParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 5);
		containerParams.setMargins(margin, 0, margin, 0);

		parent.addView(inputsContainer, containerParams);
	}
	
	/**
	 * Inset 10 dip at both sides only. Vertical spacing comes from the divider above and the
	 * button's margin below.
	 */
	private void addQuotaTip(LinearLayout parent) {
		UIQuotaTipView quotaTipView = new UIQuotaTipView(getContext());

		LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Util.dipToPx(getContext(), 10);
		viewParams.setMargins(margin, 0, margin, 0);
		parent.addView(quotaTipView, viewParams);
	}
	
	/**
	 * Starts disabled, and nothing in this class enables it. It shares id 28999 with the other
	 * card views' confirm buttons. Its 10 dip margin on every side differs from the 5 dip side
	 * insets the bind and select card views use.
	 */
	private void addSubmitButton(LinearLayout parent){
		UIOrangeButton submitButton = new UIOrangeButton(getContext());
		submitButton.setId(28999);
		submitButton.setText("确定");
		submitButton.setEnabled(false);

		LayoutParams viewParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 40));
		int margin = Util.dipToPx(getContext(), 10);
		viewParams.setMargins(margin, margin, margin, margin);
		parent.addView(submitButton, viewParams);
	}
	
	/**
	 * Same divider as in the credit form: true gives 10 dip above and below for 21 dip in all,
	 * false a flush 1 dip line. This form only calls it with true.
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
