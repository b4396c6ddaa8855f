package com.brilelia.lib.foundation.network;

/**
 * Typed outcome of a call: its result, a failure, or a cancel.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(Error error);

    void onCancelled();
}
