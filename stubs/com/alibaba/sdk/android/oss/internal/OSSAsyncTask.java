// Stand-in for the Alibaba OSS SDK's running request (com.alibaba.sdk.android.oss.internal.OSSAsyncTask).
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    final Future<T> future;

    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }
}
