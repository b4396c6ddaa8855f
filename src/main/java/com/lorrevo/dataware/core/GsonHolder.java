/*
 * Holds one shared Gson instance, reused by every DataJobItem.setData call.
 */
package com.lorrevo.dataware.core;

import com.google.gson.Gson;

public class GsonHolder {
    private GsonHolder() {}

    private final static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
