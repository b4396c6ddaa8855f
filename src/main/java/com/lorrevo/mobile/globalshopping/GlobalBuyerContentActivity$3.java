package com.lorrevo.mobile.globalshopping;

import com.lorrevo.dataware.core.SimpleDataCallback;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;

class GlobalBuyerContentActivity$3 extends SimpleDataCallback<ArticleLikeModel> {
	final GlobalBuyerContentActivity activity;

	GlobalBuyerContentActivity$3(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(String s, int i) {
		activity.reloadComments(true);
	}
}
