// Part of the backend stand-in (stubs/com/lorrevo/backend): a business failure answered as {"code", "msg"}.
package com.lorrevo.backend;

/**
 * Thrown by a handler (or the router's checks) to answer with a code other than success. The
 * codes the clients act on are SESSION_INVALID, ACCESS_INVALID and REFRESH_INVALID; the others
 * only carry a readable msg.
 */
public class ApiError extends Exception {

    public static final String SUCCESS = "10000";
    public static final String USER_NOT_FOUND = "30001";
    public static final String WRONG_PASSWORD = "30002";
    public static final String WRONG_VERIFY_CODE = "30003";
    public static final String MOBILE_REGISTERED = "30008";
    public static final String PARAM_INVALID = "40001";
    public static final String SIGN_INVALID = "40002";
    public static final String APP_KEY_INVALID = "40003";
    public static final String NOT_FOUND = "40004";
    public static final String SESSION_INVALID = "50002";
    public static final String ACCESS_INVALID = "50004";
    public static final String REFRESH_INVALID = "50006";

    private final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
