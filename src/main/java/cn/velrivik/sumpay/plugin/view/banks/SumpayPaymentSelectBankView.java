/*
 * Lays out the bank selection screen: below the base class content it adds a card type radio group
 * and then a bank list that fills the remaining space.
 */
package cn.velrivik.sumpay.plugin.view.banks;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.radiogroup.UICardTypeRadioGroup;

/**
 * 选择银行View
 */
public class SumpayPaymentSelectBankView extends
		SumpayPaymentBaseNavigationView {

	/**
	 * Assigned once in addBankList during initLayout, so the view keeps a reference to its list.
	 */
	private ListView bankListView;

	public SumpayPaymentSelectBankView(Context context) {
		super(context);
	}

	@Override
	protected void initLayout() {
		super.initLayout();
		
		addCardTypeGroup();
		addBankList();
	}
	
	private void addCardTypeGroup(){
		UICardTypeRadioGroup cardTypeGroup = new UICardTypeRadioGroup(
				getContext());
		cardTypeGroup.setId(28977);
		addView(cardTypeGroup);
	}
	
	private void addBankList(){
		bankListView = new ListView(getContext());
		bankListView.setId(28976);
		// A transparent cache hint keeps scrolling from painting a solid color behind the rows.
		bankListView.setCacheColorHint(0x00000000);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(bankListView, params);
	}
}
