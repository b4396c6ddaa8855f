/*
 * Response whose getData is overridden to return MKItemData, which is stored through setData and
 * is null until set.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKItemResponse extends MKBaseResponse {

    private MKItemData data;

    @Override
    public MKItemData getData() {
        return data;
    }

    public void setData(MKItemData data) {
        this.data = data;
    }
}
