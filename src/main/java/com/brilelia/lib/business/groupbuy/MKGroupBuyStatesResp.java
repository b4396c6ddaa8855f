/*
 * Response to the group-buy status request; getData narrows the base type to the parsed state
 * payload, and a setter allows filling it directly.
 */
package com.brilelia.lib.business.groupbuy;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKGroupBuyStatesResp extends MKBaseResponse{

    private MKGroupBuyStateData data;

    @Override
    public MKGroupBuyStateData getData() {
        return data;
    }

    public void setData(MKGroupBuyStateData data) {
        this.data = data;
    }
}
