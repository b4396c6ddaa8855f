// Part of the backend stand-in (stubs/com/lorrevo/backend): one request as the handlers see it.
package com.lorrevo.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The params of a request (query, form or JSON body, all as strings) and the state they act on.
 */
public class Call {

    private final Map<String, String> params;
    private final Store store;

    Call(Map<String, String> params, Store store) {
        this.params = params;
        this.store = store;
    }

    public Store store() {
        return store;
    }

    /**
     * The param, or null when absent or empty.
     */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    public String require(String name) throws ApiError {
        String value = param(name);
        if (value == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "缺少参数 " + name);
        }
        return value;
    }

    public int intParam(String name, int defValue) throws ApiError {
        String value = param(name);
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAM_INVALID, "参数 " + name + " 不是数字");
        }
    }

    /**
     * The signed-in user of the access_token param; without a valid token the client is told to
     * refresh it (and to log in when that fails too).
     */
    public JsonObject user() throws ApiError {
        String token = param("access_token");
        if (token == null) {
            throw new ApiError(ApiError.ACCESS_INVALID, "请先登录");
        }
        JsonObject user = store.userOfAccessToken(token);
        if (user == null) {
            throw new ApiError(ApiError.ACCESS_INVALID, "登录已过期");
        }
        return user;
    }
}
