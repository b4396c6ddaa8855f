/*
 * Gson model for the token refresh reply: a numeric code plus a data object carrying the new
 * access token, refresh token and bind mark.
 */
package com.lorrevo.dataware.network;

import com.google.gson.annotations.SerializedName;

/**
 * access_token刷新返回数据模型
 */
public class AccessModel {
    public int code;

    public AccessWrapper data;

    public static class AccessWrapper {
        @SerializedName(value = "access_token")
        public String accessToken;

        @SerializedName(value = "refresh_token")
        public String refreshToken;

        @SerializedName(value = "bind_mark")
        public int bindMark;
    }
}
