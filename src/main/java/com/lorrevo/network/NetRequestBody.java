package com.lorrevo.network;

import java.io.IOException;

/**
 * The body of a request: its content type (null means UTF-8 JSON to the OkHttp adapter) and its
 * bytes.
 */
public interface NetRequestBody {
    String getContentType();

    byte[] getContent() throws IOException;
}
