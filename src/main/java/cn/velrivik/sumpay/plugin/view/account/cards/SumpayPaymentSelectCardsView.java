/*
 * Builds the prepaid card payment screen in code: a navigation bar carrying an add button, a gray
 * caption, and a white list whose footer holds the confirm button. Everything is created in
 * addNavigationBar, which overrides the base class hook. initLayout adds nothing beyond what the
 * base class builds. Children are attached in call order, so the bar comes first, then the
 * caption, then the list.
 */
package cn.velrivik.sumpay.plugin.view.account.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

/**
 * 选择预付卡支付View
 */
public class SumpayPaymentSelectCardsView extends
		SumpayPaymentBaseNavigationView {

	public SumpayPaymentSelectCardsView(Context context) {
		super(context);
	}
	
	@Override
	protected void initLayout() {
		super.initLayout();
		
	}
	
	@Override
	protected void addNavigationBar() {
		UINavigationBar navigationBar = new UINavigationBar(getContext(), null,
				createAddButton());
		addView(navigationBar);
		addTitleView(this, "预付卡支付");
		
		// The list fills the width but only wraps its height, and no adapter is set anywhere in
		// this class.
		ListView cardsList = new ListView(getContext());
		// The list gets a fixed id so it can be looked up. The footer's confirm button takes
		// 28999, the same id the other card views in this tree give their confirm or submit
		// buttons.
		cardsList.setId(29205);
		cardsList.setDivider(null);
		// A zero (transparent) cache color hint stops the list from painting a solid color behind
		// its rows while scrolling, so the white background set next shows through.
		cardsList.setCacheColorHint(0);
		cardsList.setVerticalScrollBarEnabled(false);
		cardsList.setBackgroundColor(Color.WHITE);
		// Older Android releases require footers to be added before an adapter is attached, and
		// adding it here during construction meets that.
		cardsList.addFooterView(getFooterView());
		addView(cardsList, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Makes the 26 by 26 dip add button. It is drawn from the asset sp_add_button_icon.png with
	 * the text 添加 (add) over the image, sits 12 dip from the right edge and is centered
	 * vertically.
	 */
	private Button createAddButton(){
		Button addButton = new Button(getContext());
		addButton.setId(29028);
		int buttonSize = Util.dipToPx(getContext(), 26);

		// These are RelativeLayout params, so the right alignment and centering only take effect
		// if the navigation bar lays the button out as a RelativeLayout child.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				buttonSize, buttonSize);
		params.setMargins(0, 0, Util.dipToPx(getContext(), 12), 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addButton.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),
				"sp_add_button_icon.png"));
		addButton.setText("添加");
		addButton.setLayoutParams(params);
		
		return addButton;
	}
	/**
	 * Appends a full-width caption row 34 dip tall, with gray text indented 11 dip. It is called
	 * with this view as the parent.
	 */
	private void addTitleView(LinearLayout parent, String titleString) {
		TextView titleTextView = new TextView(getContext());
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT,
				Util.dipToPx(getContext(), 34));
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		titleTextView.setText(titleString);
		titleTextView.setTextColor(0xff666666);
		titleTextView.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		parent.addView(titleTextView, titleParams);
	}
	
	/**
	 * Footer for the card list: a 10 dip white strip on top of a light gray band. The band holds a
	 * full-width 40 dip confirm button, inset 5 dip at the sides and 10 dip above and below.
	 */
	private LinearLayout getFooterView(){
		LinearLayout footerView = new LinearLayout(getContext());
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerView.setBackgroundColor(0xfff0f0f0);
		
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.WHITE);
		footerView.addView(divider, 
				new LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 10)));
		
		UIOrangeButton confirmButton = new UIOrangeButton(getContext());
		confirmButton.setId(28999);
		confirmButton.setText("确定");
		
		LayoutParams buttonParams = new LayoutParams(
				LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 40));
		int margin = Util.dipToPx(getContext(), 5);
		int marginV = Util.dipToPx(getContext(), 10);
		buttonParams.setMargins(margin, marginV, margin, marginV);
		footerView.addView(confirmButton, buttonParams);
		
		return footerView;
	}
	
}
