package com.brilelia.lib.business.base;

/**
 * Outcome of a business call: onSuccess when the code is SUCCESS, onFail with the server's code
 * and message otherwise, onError when no answer came.
 */
public interface MKBusinessListener {

    void onSuccess(MKBaseObject baseObject);

    void onFail(MKBaseObject baseObject);

    void onError();
}
