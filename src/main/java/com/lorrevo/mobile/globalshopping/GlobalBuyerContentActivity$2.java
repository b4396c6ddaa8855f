package com.lorrevo.mobile.globalshopping;

import android.os.Bundle;
import android.view.View;

import com.lorrevo.mobile.activity.login.LoginActivity;

class GlobalBuyerContentActivity$2 implements View.OnClickListener {
	final GlobalBuyerContentActivity activity;
	GlobalBuyerContentActivity$2(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putInt("what", 4);
		LoginActivity.startLoginWithArgs(activity, args);
	}
}
