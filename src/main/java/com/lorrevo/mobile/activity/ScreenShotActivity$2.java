package com.lorrevo.mobile.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;

/**
 * UMeng listener for QQ, Qzone and Weibo shares. Every outcome except onStart shows a toast
 * prefixed with the platform and closes the screen.
 */
class ScreenShotActivity$2 implements UMShareListener {
    final ScreenShotActivity activity;

    ScreenShotActivity$2(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Compared by enum name. A WEIXIN_FAVORITE result shows the store message instead of the
        // share message.
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            ToastUtils.show(activity,platform + activity.getResources().getString(R.string.store_success));
            activity.finish();
        } else {
            ToastUtils.show(activity,platform + activity.getResources().getString(R.string.share_success));
            activity.finish();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.show(activity,platform + activity.getResources().getString(R.string.share_fail));
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show(activity, platform + activity.getResources().getString(R.string.share_cancle));
        activity.finish();
    }
}
