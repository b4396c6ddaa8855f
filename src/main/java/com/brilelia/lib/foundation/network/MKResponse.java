package com.brilelia.lib.foundation.network;

import com.brilelia.lib.business.base.MKResponseCode;

/**
 * The server's answer envelope {"code", "msg"}; success is the code SUCCESS.
 */
public class MKResponse {

    private String code;

    private String msg;

    public boolean isSuccess() {
        return MKResponseCode.SUCCESS.equals(code);
    }

    public String getMessage() {
        return msg;
    }

    /**
     * An answer whose "data" is one object.
     */
    public static class MKObjectResponse<T> extends MKResponse {

        private T data;

        public T getData() {
            return data;
        }
    }
}
