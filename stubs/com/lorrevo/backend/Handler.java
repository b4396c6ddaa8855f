// Part of the backend stand-in (stubs/com/lorrevo/backend): one endpoint.
package com.lorrevo.backend;

import com.google.gson.JsonObject;

/**
 * Answers one path. Returns the "data" object of a success (null for none), or throws ApiError.
 */
public interface Handler {

    JsonObject handle(Call call) throws ApiError;
}
