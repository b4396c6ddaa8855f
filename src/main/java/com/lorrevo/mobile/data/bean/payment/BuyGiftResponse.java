/*
 * Wraps a BuyGiftData as the data payload of a base response, with the getData override narrowing
 * its return type to BuyGiftData.
 */
package com.lorrevo.mobile.data.bean.payment;

import com.brilelia.lib.business.base.MKBaseResponse;

public class BuyGiftResponse extends MKBaseResponse {
    private BuyGiftData data;


    @Override
    public BuyGiftData getData() {
        return data;
    }

    public void setData(BuyGiftData data) {
        this.data = data;
    }


}
