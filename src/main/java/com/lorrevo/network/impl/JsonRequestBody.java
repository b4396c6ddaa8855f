/*
 * Wraps JSON that is already serialized as a request body, always declaring UTF-8 JSON as its
 * content type.
 */
package com.lorrevo.network.impl;

import com.lorrevo.network.NetRequestBody;

/**
 * Serialized JSON bytes, sent as UTF-8 JSON.
 */
public class JsonRequestBody implements NetRequestBody {
    private final byte[] content;

    public JsonRequestBody(byte[] content) {
        this.content = content;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getContent() {
        // Hands back the array passed to the constructor itself.
        return content;
    }
}
