package com.lorrevo.network.internal;

import com.lorrevo.network.BaseRequest;

import java.io.IOException;

/**
 * Converts a BaseRequest into an engine's own request type, and the engine's response into a
 * BaseResponse.
 */
public abstract class EngineAdapter<REQ, RESP> {
    public abstract BaseResponse toResponse(RESP response);

    public abstract REQ createRequest(BaseRequest request) throws IOException;
}
