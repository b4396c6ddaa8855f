/*
 * Response wrapper for the store list; getData is narrowed to return the StoreList payload held in
 * its own field.
 */
package com.lorrevo.mobile.data.bean.store;

import com.brilelia.lib.business.base.MKBaseResponse;

public class StoreListApi extends MKBaseResponse {
	
	private StoreList data;
    
    @Override
    public StoreList getData() {
        return data;
    }

    public void setData(StoreList data) {
        this.data = data;
    }

}
