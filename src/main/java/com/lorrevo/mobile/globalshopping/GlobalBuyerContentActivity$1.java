package com.lorrevo.mobile.globalshopping;

import com.lorrevo.mobile.widget.TitleBar;

class GlobalBuyerContentActivity$1 implements TitleBar.OnLeftClickListener {
	final GlobalBuyerContentActivity activity;
	GlobalBuyerContentActivity$1(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
}
