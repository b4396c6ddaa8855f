package com.brilelia.lib.foundation.network;

/**
 * A call that brought no answer: no connection, a timeout, or an unreadable reply.
 */
public class MKNetError extends Exception {

    public MKNetError(String message) {
        super(message);
    }
}
