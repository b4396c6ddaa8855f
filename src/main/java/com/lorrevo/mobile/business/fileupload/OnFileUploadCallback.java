package com.lorrevo.mobile.business.fileupload;

/**
 * Progress and result of one upload, named by the upload's key.
 */
public interface OnFileUploadCallback {

    void onProgress(String key, long currentSize, long totalSize);

    void onSuccess(String key, String fileUrl);

    void onFailure(String key, String message);
}
