package com.lorrevo.mobile.common.request;

/**
 * Why a request failed: the server's code and message, or no code when the server was not reached.
 */
public class NetError {

    private final String code;
    private final String message;

    public NetError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The request never got an answer (no connection, timeout, unreadable body).
     */
    public static NetError network() {
        return new NetError(null, null);
    }

    public boolean isNetworkError() {
        return code == null;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
