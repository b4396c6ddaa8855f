// Stand-in for the Alibaba OSS SDK's temporary credentials (com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider): the values are only kept.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    final String accessKeyId;
    final String secretKeyId;
    final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
