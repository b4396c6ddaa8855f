package com.lorrevo.mobile.globalshopping;

import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.mobile.globalshopping.model.BAUserFollowModel;

class GlobalBuyerContentActivity$4 extends SimpleDataCallback<BAUserFollowModel> {
	final GlobalBuyerContentActivity activity;

	GlobalBuyerContentActivity$4(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(String s, int i) {
		activity.reloadComments(true);
	}
}
