/*
 * Wraps a reply whose payload is an MKCart, which getData returns as MKCart rather than the base
 * type.
 */
package com.brilelia.lib.business.trade.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKCartResponse extends MKBaseResponse {

    private MKCart data;

    @Override
    public MKCart getData() {
        return data;
    }

    public void setData(MKCart data) {
        this.data = data;
    }
}
