package com.lorrevo.network.internal;

import java.io.IOException;

/**
 * A failed request: either the transport failed (the IOException is the cause) or the server
 * answered with a status that is not a success (the message names the status).
 */
public class NetworkError extends Exception {
    public NetworkError(IOException cause) {
        super(cause);
    }

    public NetworkError(BaseResponse response) {
        super(response == null ? "no response" : "HTTP " + response.getCode());
    }
}
