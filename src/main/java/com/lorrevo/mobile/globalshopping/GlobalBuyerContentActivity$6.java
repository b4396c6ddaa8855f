package com.lorrevo.mobile.globalshopping;

import android.view.View;

import com.lorrevo.mobile.utils.InputMethodUtil;

class GlobalBuyerContentActivity$6 implements View.OnFocusChangeListener {
	final GlobalBuyerContentActivity activity;

	GlobalBuyerContentActivity$6(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodUtil.showSoftInput(activity);
		}
	}
}
