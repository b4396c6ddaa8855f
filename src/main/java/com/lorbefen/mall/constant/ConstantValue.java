/*
 * Shared string keys for the access, refresh and session tokens, a default page size of 15, and a
 * code string named for WeChat success.
 */
package com.lorbefen.mall.constant;

public final class ConstantValue {
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final int DEFAULT_PAGE_SIZE = 15;
    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    public static final String SESSION_TOKEN_KEY = "session_token";
    public static final String WE_CHAT_SUCCESS_CODE = "WE_CHAT_CODE_RESP_SUCCESS";
}
