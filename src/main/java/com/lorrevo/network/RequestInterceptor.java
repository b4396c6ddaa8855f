package com.lorrevo.network;

import com.lorrevo.network.internal.BaseResponse;

/**
 * Sees every request before an engine sends it, and every response before it is parsed; the
 * returned response replaces the one given.
 */
public interface RequestInterceptor {
    void interceptRequest(BaseRequest request);

    BaseResponse interceptResponse(BaseResponse response);
}
