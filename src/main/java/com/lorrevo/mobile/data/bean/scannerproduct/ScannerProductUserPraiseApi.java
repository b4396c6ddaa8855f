/*
 * Wraps a ScannerProductUserPraiseList, a list of comments, as the data of a base response, with
 * getData narrowed to that type.
 */
package com.lorrevo.mobile.data.bean.scannerproduct;

import com.brilelia.lib.business.base.MKBaseResponse;

public class ScannerProductUserPraiseApi extends MKBaseResponse{
    private ScannerProductUserPraiseList data;
    public void setData(ScannerProductUserPraiseList data){
        this.data = data;
    }

    @Override
    public ScannerProductUserPraiseList getData(){
        return this.data;
    }
}
