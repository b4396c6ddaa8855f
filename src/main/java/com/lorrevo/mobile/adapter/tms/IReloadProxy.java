package com.lorrevo.mobile.adapter.tms;

/**
 * A part of a TMS list that reloads its own content when the page is refreshed.
 */
public interface IReloadProxy {

    void reload(ReloadCompletedListener listener);

    interface ReloadCompletedListener {
        void onReloadCompleted();
    }
}
