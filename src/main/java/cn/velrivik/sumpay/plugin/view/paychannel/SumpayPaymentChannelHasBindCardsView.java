/*
 * Builds a bound-card selection screen as a vertical layout holding a 34 dp title and a ListView.
 * The ListView has a fixed id, no row dividers and a white background. Its footer is built here: a
 * 10 dp white strip followed by an orange button for choosing another bank card. Because the
 * footer belongs to the list, it scrolls with the rows and always sits after the last one.
 */
package cn.velrivik.sumpay.plugin.view.paychannel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class SumpayPaymentChannelHasBindCardsView  extends LinearLayout{
	
	/**
	 * Holds the add-card icon loaded in getFooterView, which is the only place it is used.
	 */
	private Drawable cardIcon;
	
    public SumpayPaymentChannelHasBindCardsView(Context context) {
		super(context);
		 initLayout();
	 }
    
    private void initLayout(){
    	setBackgroundColor(0xfff0f0f0);
    	setOrientation(LinearLayout.VERTICAL);
    	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		addTitle(this);
    	addCardList(this);
    } 
    
  
	
	private void addTitle(LinearLayout linearLayout) {
		TextView textView = new TextView(getContext());

		LayoutParams textViewParams = new LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 34));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("银行卡支付");
		textView.setTextColor(0xff666666);
		textView.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		linearLayout.addView(textView, textViewParams);

	}  
    private void addCardList(LinearLayout linearLayout){
    	ListView cardListView = new ListView(getContext());
    	cardListView.setId(29206);
    	cardListView.setDivider(null);
    	cardListView.setVerticalScrollBarEnabled(false);
    	cardListView.setBackgroundColor(0xffffffff);
    	// Passing false for isSelectable keeps the footer from being selected or firing the list's
    	// item click. On platform versions before 4.4, footers must be added before setAdapter, so
    	// any adapter has to be attached after this call.
    	cardListView.addFooterView(getFooterView(), null, false);
    	// A transparent selector shows no pressed highlight on rows. A cache colour hint of 0
    	// stops the list from filling with a solid colour while it scrolls.
    	cardListView.setSelector(android.R.color.transparent);
    	cardListView.setCacheColorHint(0);
    	linearLayout.addView(cardListView,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    /**
     * 列表底部按钮
     */
    private LinearLayout getFooterView(){
    	LinearLayout footerView = new LinearLayout(getContext());
    	footerView.setOrientation(LinearLayout.VERTICAL);
    	footerView.setBackgroundColor(0xfff0f0f0);
    	View whiteBlankView = new View(getContext());
    	whiteBlankView.setBackgroundColor(0xffffffff);
    	// The 10 dp white strip continues the list's white background below the last row, before
    	// the footer's own grey shows around the button.
    	footerView.addView(whiteBlankView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 10)));
    	
    	LinearLayout selectOtherBankCardButton = new LinearLayout(getContext());
    	selectOtherBankCardButton.setOrientation(LinearLayout.HORIZONTAL);
    	selectOtherBankCardButton.setId(28999);
    	selectOtherBankCardButton.setBackgroundDrawable(Util.loadAssetDrawable(getContext(),"sp_orange_button_normal.9.png"));
        TextView selectOtherBankCardTextView = new TextView(getContext());
        selectOtherBankCardTextView.setTextSize(16);
        selectOtherBankCardTextView.setTextColor(0xffffffff);
        selectOtherBankCardTextView.setText("选择其他银行卡");
        selectOtherBankCardTextView.setGravity(Gravity.CENTER_VERTICAL);
    	cardIcon = Util.loadAssetDrawable(getContext(),"sp_add_card_icon.png");
        // Bounds are required because setCompoundDrawables draws at the drawable's bounds. The
        // icon is 25 dp square, with a 10 dp gap to the text.
        cardIcon.setBounds(0, 0, Util.dipToPx(getContext(), 25), Util.dipToPx(getContext(), 25));
        selectOtherBankCardTextView.setCompoundDrawablePadding(Util.dipToPx(getContext(), 10));
        selectOtherBankCardTextView.setCompoundDrawables(cardIcon, selectOtherBankCardTextView.getCompoundDrawables()[1], selectOtherBankCardTextView.getCompoundDrawables()[2],selectOtherBankCardTextView.getCompoundDrawables()[3]);
        selectOtherBankCardButton.addView(selectOtherBankCardTextView,new LayoutParams(LayoutParams.WRAP_CONTENT,Util.dipToPx(getContext(), 40)));
        
        LayoutParams selectOtherBankCardButtonParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        int selectOtherBankCardButtonlayoutParams = Util.dipToPx(getContext(), 5);
        int selectOtherBankCardButtonlayoutParamsVertical = Util.dipToPx(getContext(), 10);
        // 5 dp at the sides and 10 dp above and below, in left, top, right, bottom order.
        selectOtherBankCardButtonParams.setMargins(selectOtherBankCardButtonlayoutParams, selectOtherBankCardButtonlayoutParamsVertical, selectOtherBankCardButtonlayoutParams, selectOtherBankCardButtonlayoutParamsVertical);
    
        footerView.addView(selectOtherBankCardButton,selectOtherBankCardButtonParams);
        // Horizontal gravity centres the text view, which only wraps its width, inside the
        // full-width orange button.
        selectOtherBankCardButton.setGravity(Gravity.CENTER_HORIZONTAL);
    	return footerView;
    }
}
