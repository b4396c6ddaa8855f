/*
 * Builds the help screen on top of the navigation base view by appending a scroll area after the
 * base layout. The scroll view holds a padded vertical layout, which holds a second vertical
 * layout with a single grey 13 sp text view. That text view has a fixed id, so it can be found
 * with findViewById on this view.
 */
package cn.velrivik.sumpay.plugin.view.help;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;

public class SumpayPaymentHelpView extends SumpayPaymentBaseNavigationView {

	public SumpayPaymentHelpView(Context context) {
		super(context);
	}
	
	@Override
	protected void initLayout() {
		// Runs the base layout first, so the scroll view is added after the base class's children
		// in child order.
		super.initLayout();
		createHelpContent();
	}
	
	private void createHelpContent(){
		
		// A ScrollView accepts only one direct child, which is why every other view goes into
		// linearLayout rather than straight into the scroll view.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),"sp_input_view_background.9.png"));
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = Util.dipToPx(getContext(), 8);
		linearLayout.setPadding(padding, padding, padding, padding);
		
		scrollView.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		int scrollViewParamsMarginTop = Util.dipToPx(getContext(), 8);
		int scrollViewParamsMarginRight = Util.dipToPx(getContext(), 5);
		// setMargins takes left, top, right, bottom, so the 5 dp value named Right is used on both
		// sides and the 8 dp value above and below.
		scrollViewParams.setMargins(scrollViewParamsMarginRight, scrollViewParamsMarginTop, scrollViewParamsMarginRight, scrollViewParamsMarginTop);
		addView(scrollView,scrollViewParams);
		
		LinearLayout helpContentLinearLayout = new LinearLayout(getContext());
		helpContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(helpContentLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
	
		TextView helpContentTextView = new TextView(getContext());
		helpContentTextView.setId(29060);
		helpContentTextView.setTextSize(13);
		helpContentTextView.setTextColor(0xff666666);
		LinearLayout.LayoutParams helpContentTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		int helpContentTextViewParamsMarginTop = Util.dipToPx(getContext(), 8);
		int helpContentTextViewParamsMarginRight = Util.dipToPx(getContext(), 5);
		helpContentTextViewParams.setMargins(helpContentTextViewParamsMarginRight, helpContentTextViewParamsMarginTop, helpContentTextViewParamsMarginRight, helpContentTextViewParamsMarginTop);
		helpContentLinearLayout.addView(helpContentTextView,helpContentTextViewParams);
	}
}
