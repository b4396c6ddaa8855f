package com.brilelia.lib.business.base;

/**
 * Values of the "code" field of the server's answers.
 */
public class MKResponseCode {

    public static final String SUCCESS = "10000";

    public static final String SESSION_TOKEN_INVALID = "50002";

    public static final String ACCESS_TOKEN_INVALID = "50004";

    public static final String REFRESH_TOKEN_INVALID = "50006";
}
