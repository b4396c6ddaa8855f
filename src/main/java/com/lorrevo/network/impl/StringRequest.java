/*
 * Gives a request whose parsed result is the response body decoded as UTF-8 text, for callers that
 * want the raw text rather than a mapped object.
 */
package com.lorrevo.network.impl;

import com.lorrevo.network.BaseRequest;
import com.lorrevo.network.internal.BaseResponse;

import java.nio.charset.StandardCharsets;

/**
 * A request whose result is the response body as UTF-8 text.
 */
public class StringRequest extends BaseRequest<String> {
    private boolean useMock;

    public StringRequest(String url, int method) {
        super(url, method);
    }

    public void setUseMock(boolean useMock) {
        this.useMock = useMock;
    }

    @Override
    public Object parse(BaseResponse response) {
        byte[] body = response.getBody();
        // A missing body gives null, while an empty body gives an empty string.
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
