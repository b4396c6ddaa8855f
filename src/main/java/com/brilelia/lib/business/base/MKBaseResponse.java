package com.brilelia.lib.business.base;

/**
 * The server's answer envelope {"code", "msg", "data"}; a typed response declares its own data.
 */
public class MKBaseResponse<T> extends MKBaseObject {

    @Override
    public T getData() {
        return null;
    }
}
