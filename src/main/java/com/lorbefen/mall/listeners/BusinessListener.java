/*
 * Base for business-request listeners that gives onFail and onError a shared reaction. Each one
 * hides the loading indicator when the context is a BaseFragmentActivity, then toasts either the
 * server message or the generic HTTP error string. Subclasses supply only onSuccess.
 */
package com.lorbefen.mall.listeners;

import android.content.Context;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;

public abstract class BusinessListener implements MKBusinessListener {
    /**
     * Held weakly so that a pending request does not keep a closed activity alive; each use checks
     * for a cleared reference.
     */
    private WeakReference<Context> contextRef;

    public BusinessListener(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        dismissLoading();
        if (contextRef.get() != null) {
            UIUtil.toast(contextRef.get(), mkBaseObject.getMsg());
        }
    }

    private void dismissLoading() {
        // isInstance returns false for a cleared (null) reference, so hiding is skipped without a
        // separate null check.
        if (BaseFragmentActivity.class.isInstance(contextRef.get())) {
            ((BaseFragmentActivity) contextRef.get()).hideLoading();
        }
    }

    @Override
    public void onError() {
        dismissLoading();
        if (contextRef.get() != null) {
            UIUtil.toast(contextRef.get(), contextRef.get().getString(R.string.http_error));
        }
    }
}
