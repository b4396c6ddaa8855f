// Part of the backend stand-in (stubs/com/lorrevo/backend): session and access tokens, common info.
package com.lorrevo.backend;

import com.google.gson.JsonObject;

/**
 * The session token every call carries, the access token refresh, and the server clock.
 */
final class SessionHandlers {

    private SessionHandlers() {
    }

    static void register(Router router) {
        router.add(Router.SESSION_PATH, SessionHandlers::sessionToken)
                .add("/auth/access_token/refresh", SessionHandlers::refreshAccessToken)
                .add("/commoninfo/get", SessionHandlers::commonInfo);
    }

    /**
     * A new session token, with the mall's business info (data file "biz_info").
     */
    static JsonObject sessionToken(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("session_token", call.store().newSession());
        JsonObject bizInfo = call.store().object("biz_info");
        if (bizInfo != null) {
            data.add("biz_info", bizInfo);
        }
        return data;
    }

    /**
     * Trades the refresh token for a new access and refresh token; a dead one ends the login.
     */
    static JsonObject refreshAccessToken(Call call) throws ApiError {
        JsonObject tokens = call.store().refresh(call.param("refresh_token"), call.param("access_token"));
        if (tokens == null) {
            throw new ApiError(ApiError.REFRESH_INVALID, "登录已失效，请重新登录");
        }
        JsonObject user = call.store().userOfAccessToken(tokens.get("access_token").getAsString());
        tokens.addProperty("bind_mark", user.has("mobile") ? 1 : 0);
        return tokens;
    }

    static JsonObject commonInfo(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("timestamp", System.currentTimeMillis());
        return data;
    }
}
