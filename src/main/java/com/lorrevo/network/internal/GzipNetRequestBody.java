package com.lorrevo.network.internal;

import com.lorrevo.network.NetRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Wraps a body and gzips its content; the content type stays that of the wrapped body.
 */
public class GzipNetRequestBody implements NetRequestBody {
    private final NetRequestBody body;

    public GzipNetRequestBody(NetRequestBody body) {
        this.body = body;
    }

    @Override
    public String getContentType() {
        return body == null ? null : body.getContentType();
    }

    /**
     * null when there is nothing to compress, so the adapter's missing-body check still applies.
     */
    @Override
    public byte[] getContent() throws IOException {
        byte[] content = body == null ? null : body.getContent();
        if (content == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(content);
        gzip.close();
        return out.toByteArray();
    }
}
