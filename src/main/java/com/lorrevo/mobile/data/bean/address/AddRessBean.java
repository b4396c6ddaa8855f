/*
 * Response wrapper for address region updates, exposing the parsed AddressData of version and
 * province list through getData.
 */
package com.lorrevo.mobile.data.bean.address;

import com.brilelia.lib.business.base.MKBaseResponse;

public class AddRessBean extends MKBaseResponse {

    public AddressData data;

    @Override
    public AddressData getData() {
        return data;
    }

    public void setData(AddressData data) {
        this.data = data;
    }
}
