/*
 * Response model for the call made after arriving at a store, holding a single ScannerStoreBean
 * payload set through setData and read back through getData.
 */
package com.lorrevo.mobile.data.bean.scannerstore;

import com.brilelia.lib.business.base.MKBaseResponse;

/**
 * 到店后调用接口返回值
 */
public class ScannerStoreApi extends MKBaseResponse{
    private ScannerStoreBean data;

    public void setData(ScannerStoreBean data) {
        this.data = data;
    }

    /**
     * Narrows the return type of the base class's getData to ScannerStoreBean, so callers get the
     * payload without a cast; it returns null until setData has been called.
     */
    @Override
    public ScannerStoreBean getData() {
        return data;
    }
}
