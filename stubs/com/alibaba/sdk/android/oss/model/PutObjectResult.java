// Stand-in for the Alibaba OSS SDK's upload result (com.alibaba.sdk.android.oss.model.PutObjectResult): the key the object was stored under.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectKey;

    public PutObjectResult(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
