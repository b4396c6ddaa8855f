package com.lorrevo.dataware.core;

/**
 * A failed data job: the server's code and message, or one of the local codes in Constants
 * (CODE_UNKNOWN_ERROR, CODE_PARSE_ERROR) with the text that explains it.
 */
public class DataError {
    public final int code;
    public final String message;

    public DataError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
