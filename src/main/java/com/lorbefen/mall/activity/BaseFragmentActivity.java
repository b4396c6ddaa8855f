package com.lorbefen.mall.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ProgressBar;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorbefen.mall.custom.ShareDialog;

/**
 * Base of the mall's screens: a loading indicator, event-bus registration and sharing.
 */
public class BaseFragmentActivity extends FragmentActivity {

    private Dialog loadingDialog;

    /**
     * Shows the one loading indicator of this screen; a second call while it shows changes only
     * whether back cancels it.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showProgress(boolean cancelable) {
        showLoading(cancelable);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Opens the share panel for a page; shareType names one platform to share to at once, or is
     * null to let the user choose.
     */
    public void share(String title, String content, String url, String imageUrl, String shareType) {
        new ShareDialog(this).share(title, content, url, imageUrl, shareType);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
