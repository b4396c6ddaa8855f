/*
 * Builds a bank-card quick-pay channel screen as a scroll view with one vertical child. In call
 * order, that child holds a title, the credit-card and debit-card quick-pay buttons, and the
 * first-payment tips.
 */
package cn.velrivik.sumpay.plugin.view.paychannel;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIWhiteButton;
import cn.velrivik.sumpay.plugin.widget.info.UIFirstPaymentTips;

/**
 * 首次快捷支付
 *
 */
public class SumpayPaymentChannelFirstOrOnlyFastPayView extends ScrollView {

	public SumpayPaymentChannelFirstOrOnlyFastPayView(Context context) {
		super(context);
		initLayout();
	}

	private void initLayout() {
		setBackgroundColor(0xfff0f0f0);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout linearLayout = new LinearLayout(getContext());
		// ScrollView is a FrameLayout, hence FrameLayout params. The width fills the screen and
		// the height wraps, so the column can grow past the screen and scroll.
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);
		
		addTitle(linearLayout);

		addFastPayButtons(linearLayout);

		addFirstPaymentTips(linearLayout);

	}

	private void addTitle(LinearLayout linearLayout) {
		TextView textView = new TextView(getContext());

		FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,Util.dipToPx(getContext(), 34));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("银行卡支付");
		textView.setTextColor(0xff666666);
		textView.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		linearLayout.addView(textView, textViewParams);

	}
		
	private void addFastPayButtons(LinearLayout linearLayout){
		int margin = Util.dipToPx(getContext(), 6);
		UIWhiteButton creditCardQuickPayBtn = new UIWhiteButton(getContext(),"信用卡快捷支付（推荐）");
		// The cast expects UIWhiteButton to have set LinearLayout.LayoutParams on itself. That
		// same object is edited and then passed back to addView.
		LinearLayout.LayoutParams creditCardQuickPayBtnParams = (LinearLayout.LayoutParams)creditCardQuickPayBtn.getLayoutParams();
		creditCardQuickPayBtnParams.setMargins(margin, Util.dipToPx(getContext(), 10), margin, 0);
		creditCardQuickPayBtn.setId(78483);
		linearLayout.addView(creditCardQuickPayBtn,creditCardQuickPayBtnParams);
		
		UIWhiteButton debitCardQuickPayBtn = new UIWhiteButton(getContext(),"储蓄卡快捷支付");
		LinearLayout.LayoutParams debitCardQuickPayBtnParams = (LinearLayout.LayoutParams)debitCardQuickPayBtn.getLayoutParams();
		// The debit button takes a 6 dp top margin, which leaves a 6 dp gap between the two
		// buttons and no extra space below them.
		debitCardQuickPayBtnParams.setMargins(margin, Util.dipToPx(getContext(), 6), margin, 0);
		debitCardQuickPayBtn.setId(78484);
		linearLayout.addView(debitCardQuickPayBtn, debitCardQuickPayBtnParams);
	}
	
	/**
	 * Added without params, so the widget's own params are used, or the LinearLayout defaults if
	 * it set none.
	 */
	private void addFirstPaymentTips(LinearLayout linearLayout) {
		linearLayout.addView(new UIFirstPaymentTips(getContext()));
	}

}
