package com.lorrevo.mobile.globalshopping;

import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.mobile.globalshopping.model.ResultModel;

class GlobalBuyerContentActivity$8$1 extends DataCallback<ResultModel> {
	final GlobalBuyerContentActivity$8 parent;

	GlobalBuyerContentActivity$8$1(GlobalBuyerContentActivity$8 parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String s, int i, ResultModel resultModel) {
		parent.activity.beginId = GlobalBiz.NO_CURSOR;
		parent.activity.loadData(false);
	}

	@Override
	public void onError(String s, int i, DataError dataError) {
		parent.activity.hideLoading();
	}
}
