package com.lorrevo.mobile.business.fileupload;

/**
 * Progress and result of one upload, named by the upload's key. Users override what they need.
 */
public abstract class OnFileUploadCallback {

    public void onUploadProgress(String key, long currentSize, long totalSize) {
    }

    public void onUploadSuccess(String key, String fileUrl) {
    }

    public void onUploadFailed(String key, String message) {
    }
}
