/*
 * Holds a response in a form tied to no engine; the mock engine fills the code and body, and a
 * request's parse reads the body back.
 */
package com.lorrevo.network.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An engine-neutral HTTP response: status code, headers (a name may repeat) and body bytes.
 */
public class BaseResponse {
    private int code;
    /**
     * Kept in order of each name's first appearance, and a repeated name shares one list.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private byte[] body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Appends rather than replaces, so two values under one name, such as two cookies, both stay
     * in order.
     */
    public void addHeader(String name, String value) {
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value);
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
