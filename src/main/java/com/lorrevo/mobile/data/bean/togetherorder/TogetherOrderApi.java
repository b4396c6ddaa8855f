package com.lorrevo.mobile.data.bean.togetherorder;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The answer to a "buy together" page request: the activity and its products.
 */
public class TogetherOrderApi extends MKBaseResponse {

    private TogetherOrderData data;

    @Override
    public TogetherOrderData getData() {
        return data;
    }

    public static class TogetherOrderData implements Serializable {

        private MarketActivityBean marketActivity;

        public MarketActivityBean getMarketActivity() {
            return marketActivity;
        }
    }
}
