/*
 * Wraps a reply whose payload is an MKOrderStatistic, which getData returns with that type in
 * place of the base class's declared type.
 */
package com.brilelia.lib.business.order.statistic;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKOrderStatisticResponse extends MKBaseResponse {

    private MKOrderStatistic data;

    @Override
    public MKOrderStatistic getData() {
        return data;
    }

    public void setData(MKOrderStatistic data) {
        this.data = data;
    }
}
