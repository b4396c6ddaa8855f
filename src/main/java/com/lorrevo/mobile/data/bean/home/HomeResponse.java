package com.lorrevo.mobile.data.bean.home;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.google.gson.JsonElement;

/**
 * The answer of the (daily) home page call; its data is handed on as it came.
 */
public class HomeResponse extends MKBaseResponse {

    private JsonElement data;

    @Override
    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
