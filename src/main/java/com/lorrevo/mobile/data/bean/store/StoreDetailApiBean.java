/*
 * Response wrapper for a store's detail page; it narrows the inherited getData to return the
 * StoreDetailBean in its own field.
 */
package com.lorrevo.mobile.data.bean.store;

import com.brilelia.lib.business.base.MKBaseResponse;

public class StoreDetailApiBean extends MKBaseResponse{

	private StoreDetailBean data;
	
	@Override
	public StoreDetailBean getData() {
		return data;
	}

	public void setData(StoreDetailBean data) {
		this.data = data;
	}
}
