/*
 * A vertical, full-size, light grey LinearLayout whose first child is a UINavigationBar.
 * initLayout runs in the constructor, so subclass overrides of it run before the subclass's own
 * fields are initialised.
 */
package cn.velrivik.sumpay.plugin.view;

import android.content.Context;
import android.widget.LinearLayout;

import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

public class SumpayPaymentBaseNavigationView extends LinearLayout {

	public SumpayPaymentBaseNavigationView(Context context) {
		super(context);
		initLayout();
	}
	
	protected void initLayout() {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setBackgroundColor(0xfff0f0f0);
		addNavigationBar();
	}
	
	protected void addNavigationBar() {
		UINavigationBar view = new UINavigationBar(getContext(), null, null);
		addView(view);
	}
}
