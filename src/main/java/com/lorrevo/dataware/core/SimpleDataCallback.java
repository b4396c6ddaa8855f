/*
 * A DataCallback with empty success and error handlers, so subclasses override only the events
 * they need.
 */
package com.lorrevo.dataware.core;

public class SimpleDataCallback<M> extends DataCallback<M> {
    @Override
    public void onSuccess(String scheme, int method, M data) {

    }

    @Override
    public void onError(String scheme, int method, DataError error) {

    }
}
