package com.lorrevo.mobile.data.bean.upload;

import java.io.Serializable;
import java.util.Map;

/**
 * The temporary credentials and bucket that an upload to the object store uses; files maps each object key to its folder.
 */
public class UploadAuthBean implements Serializable {

    private String region;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;
    private String fileDomain;
    private Map<String, String> files;

    public String getRegion() {
        return region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucket() {
        return bucket;
    }

    public String getFileDomain() {
        return fileDomain;
    }

    public Map<String, String> getFiles() {
        return files;
    }
}
