/*
 * Wraps one ScannerProductBean as the data of a base response, with getData narrowed to that type.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import com.brilelia.lib.business.base.MKBaseResponse;

public class ScannerProductApi extends MKBaseResponse {

    private ScannerProductBean data;
    public void setData(ScannerProductBean data){
        this.data = data;
    }

    @Override
    public ScannerProductBean getData(){
        return this.data;
    }
}
