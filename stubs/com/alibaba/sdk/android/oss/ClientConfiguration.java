// Stand-in for the Alibaba OSS SDK's client settings (com.alibaba.sdk.android.oss.ClientConfiguration): the values are only kept.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int connectionTimeout = 60 * 1000;
    int socketTimeout = 60 * 1000;
    int maxConcurrentRequest = 5;
    /**
     * Only stored: unlike the real SDK, this stub never retries failed uploads.
     */
    int maxErrorRetry = 2;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }
}
