/*
 * Builds the payment home page. The navigation bar is replaced with one that carries a help
 * button. After the base layout, initLayout appends an order-info widget and then an empty content
 * layout. That layout has a fixed id, so it can be found with findViewById.
 */
package cn.velrivik.sumpay.plugin.view.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.layout.orderinfo.UIOrderInfoView;
import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

public class SumpayPaymentHomepageView extends SumpayPaymentBaseNavigationView {
	private SumpayPaymentHomepageView(Context context) {
		super(context);
	}
	
	public SumpayPaymentHomepageView(Context context, boolean enableHelp) {
		this(context);
	}
	
	@Override
	protected void initLayout() {
		super.initLayout();
		
		addView(new UIOrderInfoView(getContext()));
		
		createContentLayout();
	}
	
	@Override
	protected void addNavigationBar() {
		// Overrides the base hook so the bar is built around the button returned by
		// createHelpButton.
		addView(new UINavigationBar(getContext(), null, createHelpButton()));
	}
	
	private Button createHelpButton(){
		Button helpButton = new Button(getContext());
		helpButton.setId(29028);
		int helpButtonWidth = Util.dipToPx(getContext(),26);
		int helpButtonHeight = Util.dipToPx(getContext(), 26);
		// These are RelativeLayout params, so the rules below only take effect if the bar holds
		// the button in a RelativeLayout. The button is a 26 by 26 dp square, aligned to the right
		// edge with a 12 dp gap and centred vertically.
		RelativeLayout.LayoutParams helpButtonParams = new RelativeLayout.LayoutParams(helpButtonWidth, helpButtonHeight);
		int helpButtonRightMargin = Util.dipToPx(getContext(), 12);
		helpButtonParams.setMargins(0, 0, helpButtonRightMargin, 0);
		helpButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		Drawable helpButtonBackground = Util.loadAssetDrawable(getContext(),"sp_navigation_bar_help_button.png");
		helpButton.setBackgroundDrawable(helpButtonBackground);
		helpButton.setText("帮助");
		helpButton.setLayoutParams(helpButtonParams);
		return helpButton;
	}
	
	private void createContentLayout(){
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setId(29043);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(contentLayout,contentLayoutParams);
	}

}
