package com.lorrevo.mobile.data.bean.clipboardcheck;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The answer to translating a copied code string: the link the code stands for.
 */
public class SignalApiBean extends MKBaseResponse {

    private SignalData data;

    @Override
    public SignalData getData() {
        return data;
    }

    public static class SignalData implements Serializable {

        private String targetUrl;

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
