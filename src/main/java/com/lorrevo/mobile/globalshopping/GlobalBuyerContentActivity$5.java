package com.lorrevo.mobile.globalshopping;

import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.globalshopping.model.ResultModel;

class GlobalBuyerContentActivity$5 extends DataCallback<ResultModel> {
	final GlobalBuyerContentActivity activity;

	GlobalBuyerContentActivity$5(GlobalBuyerContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String requestTag, int alert, ResultModel data) {
		if (data.result == 1) {
			activity.showToastRes(R.string.global_buyer_content_publish_success);
			activity.resetCommentInput();
			activity.beginId = GlobalBiz.NO_CURSOR;
			activity.loadData(false);
		} else {
			activity.hideLoading();
			activity.showToastRes(R.string.global_buyer_content_publish_failed);
		}
	}

	@Override
	public void onError(String requestTag, int error, DataError dataError) {
		// Removes the loading shown by publishComment before telling the user the publish failed.
		activity.hideLoading();
		activity.showToastRes(R.string.global_buyer_content_publish_failed);
	}
}
