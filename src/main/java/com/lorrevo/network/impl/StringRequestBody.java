/*
 * Holds a text body and a content type, returns the content type as given and encodes the text to
 * bytes again on each call.
 */
package com.lorrevo.network.impl;

import com.lorrevo.network.NetRequestBody;

import java.nio.charset.StandardCharsets;

/**
 * A text body, sent as UTF-8 under the given content type.
 */
public class StringRequestBody implements NetRequestBody {
    private final String contentType;
    private final String content;

    public StringRequestBody(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public byte[] getContent() {
        // The bytes are always UTF-8, whatever charset the content type names; null text gives
        // null bytes.
        return content == null ? null : content.getBytes(StandardCharsets.UTF_8);
    }
}
