package com.brilelia.lib.share.listener;

/**
 * Outcome of a share.
 */
public interface OnShareListener {

    void onSuccess();

    void onCancel();

    void onFailed();
}
