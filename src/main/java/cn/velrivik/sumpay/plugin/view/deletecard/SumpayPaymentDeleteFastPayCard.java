/*
 * Builds a fixed-height panel with two stacked full-width buttons: one unbinds a quick-pay card
 * and the other cancels. All children are created in the constructor through initViews. The two
 * buttons are kept in private fields and handed out by the getters, which are the only way outside
 * code can reach them.
 */
package cn.velrivik.sumpay.plugin.view.deletecard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIGreyButton;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

/**
 * 解除快捷支付卡绑定
 *
 */
public class SumpayPaymentDeleteFastPayCard extends LinearLayout {
	private UIOrangeButton deleteButton;
	private UIGreyButton cancelButton;
	
	public SumpayPaymentDeleteFastPayCard(Context context) {
		super(context);
		this.initViews();
	}
	
	private void initViews() {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    	// Width is the screen width in pixels and the height is fixed. In dp the contents add up
    	// exactly: 14 top padding + 40 button + 14 gap + 40 button + 14 bottom padding = 122.
    	this.setLayoutParams(new LinearLayout.LayoutParams(
    			metrics.widthPixels,
    			Util.dipToPx(this.getContext(), 122)
    	));
    	this.setBackgroundColor(0xFFBABABA);
    	this.setOrientation(LinearLayout.VERTICAL);
    	int padding = Util.dipToPx(this.getContext(), 6);
    	this.setPadding(padding, Util.dipToPx(this.getContext(), 14), padding, Util.dipToPx(this.getContext(), 14));
    	
    	this.deleteButton = new UIOrangeButton(this.getContext());
    	this.deleteButton.setText("解除绑定");
    	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                -1,
                Util.dipToPx(this.getContext(), 40)
        );
    	this.addView(this.deleteButton, params1);
    	
    	cancelButton = new UIGreyButton(this.getContext());
    	cancelButton.setText("取消");
    	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                -1,
                Util.dipToPx(this.getContext(), 40)
        );
    	params2.setMargins(0, Util.dipToPx(this.getContext(), 14), 0, 0);
    	this.addView(this.cancelButton, params2);
	}
	
	public UIOrangeButton getDeleteButton() {
		return this.deleteButton;
	}
	
	public UIGreyButton getCancelButton() {
		return this.cancelButton;
	}
}
