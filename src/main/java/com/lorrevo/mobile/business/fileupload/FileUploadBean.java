/*
 * Holds one upload: a file path or a byte array with a target name, the caller's callback, and the
 * key, object key, OSS client, auth info and final URL that FileUpload fills in as the upload
 * proceeds.
 */
package com.lorrevo.mobile.business.fileupload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSClient;
import com.lorrevo.mobile.data.bean.upload.UploadAuthBean;

import java.lang.ref.WeakReference;

public class FileUploadBean {
    private UploadType type;
    private String filePath;
    private String fileUrl;
    private byte[] bytes;
    private String objectKey;
    private String key;
    /**
     * A weak reference, so when nothing else holds the callback it can be collected and
     * getCallback then returns null; FileUpload checks for null before each call.
     */
    private WeakReference<OnFileUploadCallback> callbackRef = new WeakReference<OnFileUploadCallback>(null);
    private OSSClient client;
    private UploadAuthBean authInfo;
    private String fileName;

    public FileUploadBean(String filePath, String fileName) {
        this.filePath = filePath;
        this.type = UploadType.FILE;
        this.fileName = fileName;
    }

    public FileUploadBean(byte[] data, String fileName) {
        this.bytes = data;
        this.type = UploadType.DATA;
        this.fileName = fileName;
    }

    /**
     * Switches the bean to DATA but leaves filePath as it was.
     */
    protected void setBytes(byte[] bytes) {
        this.bytes = bytes;
        this.type = UploadType.DATA;
    }

    /**
     * Makes a key only when none is set. For FILE it is the path's String hash, so two beans for
     * the same path share a key; for DATA it is the array's identity hash, so equal byte arrays
     * still get different keys. Needs the matching field non-null, which isValid checks first.
     */
    protected String ensureKey() {
        if (TextUtils.isEmpty(key)) {
            switch (this.type) {
                case DATA:
                    key = String.valueOf(bytes.hashCode());
                    break;
                case FILE:
                default:
                    key = String.valueOf(filePath.hashCode());
                    break;
            }
        }
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    String getObjectKey() {
        return objectKey;
    }

    void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    OSSClient getClient() {
        return client;
    }

    void setClient(OSSClient client) {
        this.client = client;
    }

    UploadAuthBean getAuthInfo() {
        return authInfo;
    }

    void setAuthInfo(UploadAuthBean authInfo) {
        this.authInfo = authInfo;
    }

    UploadType getType() {
        return type;
    }

    String getKey() {
        return key;
    }

    void setKey(String key) {
        this.key = key;
    }

    String getFilePath() {
        return filePath;
    }

    byte[] getBytes() {
        return bytes;
    }

    String getFileUrl() {
        return fileUrl;
    }

    void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    OnFileUploadCallback getCallback() {
        return callbackRef.get();
    }

    void setCallback(OnFileUploadCallback callback) {
        this.callbackRef = new WeakReference<OnFileUploadCallback>(callback);
    }

    protected static enum UploadType {
        FILE,
        DATA;
    }
}
