/*
 * Holds the shared request method ids and reply codes. METHOD_GET and METHOD_POST bound the method
 * range that DataService accepts, and CODE_SUCCESS marks a good server reply. CODE_UNKNOWN_ERROR
 * and CODE_PARSE_ERROR are produced locally for transport and parse failures.
 */
package com.lorrevo.dataware.core;

public class Constants {
    private Constants() {}

    public static final String DATAWARE_NAME = "dataware";

    /**
     * 请求方式
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 10000;

    public static final int CODE_SESSION_EXPIRED = 50002;
    public static final int CODE_ACCESS_TOKEN_EXPIRED = 50004;
    public static final int CODE_REFRESH_TOKEN_INVALID = 50006;

    /**
     * 默认的异常
     */
    public static final int CODE_UNKNOWN_ERROR = -1;

    /**
     * json解析异常
     */
    public static final int CODE_PARSE_ERROR = 90000;
}
