/*
 * Receives a job's outcome. DataJobItem.deliver calls at most one of onSuccess or onError, then
 * always calls onFinish.
 */
package com.lorrevo.dataware.core;

public abstract class DataCallback<M> {
    public abstract void onSuccess(String scheme, int method, M data);

    public abstract void onError(String scheme, int method, DataError error);

    public void onFinish(String scheme, int method) {
        //do nothing here by default
    }
}
