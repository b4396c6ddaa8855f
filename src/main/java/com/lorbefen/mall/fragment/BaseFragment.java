package com.lorbefen.mall.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.lorbefen.mall.activity.BaseFragmentActivity;

/**
 * Base of the mall's fragments: the host's loading indicator and key events handed down by the
 * host.
 */
public class BaseFragment extends Fragment {

    public void showLoading(boolean cancelable) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoading(cancelable);
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Called by the host activity before its own handling; true consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
