package com.lorrevo.network;

import com.lorrevo.network.internal.NetworkError;

/**
 * Receives the outcome of a request on the delivery thread.
 */
public interface NetworkEngineListener<T> {
    void onResponse(T t);

    void onError(NetworkError networkError);
}
