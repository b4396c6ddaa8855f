/*
 * Converts objects to and from JSON text bytes with Gson, mapping a null object to null bytes.
 */
package com.lorrevo.network.serialize.impl;

import com.google.gson.Gson;
import com.lorrevo.network.serialize.ISerializeTool;

public class GsonSerializeTool implements ISerializeTool {

    private final Gson gson = new Gson();

    @Override
    public <T> byte[] serialize(T object) {
        // getBytes and new String both use the platform default charset, so the bytes round-trip
        // only under the same charset.
        return object == null ? null : gson.toJson(object).getBytes();
    }

    @Override
    public <T> T deserialize(byte[] data, Class<T> clazz) {
        return gson.fromJson(new String(data), clazz);
    }

}
