package com.lorrevo.mobile.activity;

import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.WSShare;
import com.lorrevo.mobile.utils.ToastUtils;

/**
 * WSShare callback for WeChat shares. Completion, error, and a cancel with WeChat installed all
 * close the screen, while onStart does nothing.
 */
class ScreenShotActivity$1 implements WSShare.ShareCallback {
    final ScreenShotActivity activity;

    ScreenShotActivity$1(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Only a real cancel when WeChat is installed
        if (AndroidUtil.checkApkExist(activity, "com.tencent.mm")) {
            ToastUtils.show(activity,activity.getResources().getString(R.string.share_cancle));
            activity.finish();
        }else {
            // Without WeChat the screen stays open after this toast, so the user can choose
            // another platform.
            ToastUtils.show(activity,activity.getResources().getString(R.string.weianzhuang));
        }
    }

    @Override
    public void onError(Throwable t) {
        ToastUtils.show(activity,activity.getResources().getString(R.string.share_fail));
        activity.finish();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        ToastUtils.show(activity,activity.getResources().getString(R.string.share_success));
        activity.finish();
    }
}
