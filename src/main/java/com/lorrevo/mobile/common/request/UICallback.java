package com.lorrevo.mobile.common.request;

import android.app.Activity;
import android.content.Context;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.foundation.network.MKNetError;

/**
 * A business listener for a screen: the answer (success or failure, the caller checks it) comes
 * to onResponse, a call that got no answer to onError. Nothing is delivered once the screen that
 * made the call is finishing.
 */
public abstract class UICallback<T> implements MKBusinessListener {

    private final Context context;

    public UICallback(Context context) {
        this.context = context;
    }

    public abstract void onResponse(T response);

    public abstract void onError(MKNetError error);

    private boolean isGone() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(MKBaseObject object) {
        if (!isGone()) {
            onResponse((T) object);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFail(MKBaseObject object) {
        if (!isGone()) {
            onResponse((T) object);
        }
    }

    @Override
    public void onError() {
        if (!isGone()) {
            onError(new MKNetError("network error"));
        }
    }
}
