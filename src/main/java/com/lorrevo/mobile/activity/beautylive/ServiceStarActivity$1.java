package com.lorrevo.mobile.activity.beautylive;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;

/**
 * Result listener for postComment. Error and failure show the same network toast and keep the
 * screen open. Only success closes it.
 */
class ServiceStarActivity$1 implements MKBusinessListener {
    final ServiceStarActivity activity;

    ServiceStarActivity$1(ServiceStarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError()
    {
        this.activity.showShortToast(R.string.network_error_tips);
    }

    @Override
    public void onFail(MKBaseObject object)
    {
        this.activity.showShortToast(R.string.network_error_tips);
    }

    @Override
    public void onSuccess(MKBaseObject object)
    {
        // The toast is shown before finish while the activity is still usable as a context.
        this.activity.showShortToast(R.string.star_success_tips);
        this.activity.finish();
    }
}
