package com.lorrevo.mobile.widget.refresh;

import com.lorrevo.mobile.widget.refresh.indicator.PtrIndicator;

/**
 * A view that follows the pull of a PtrFrameLayout (its header or footer).
 */
public interface PtrUIHandler {

    /** Back at the start position; the next pull starts fresh. */
    void onUIReset(PtrFrameLayout frame);

    /** The pull has begun. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Loading has begun. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** Loading has ended. */
    void onUIRefreshComplete(PtrFrameLayout frame, boolean justComplete);

    /** The pulled distance changed; status is one of the PtrFrameLayout.PTR_STATUS_* values. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
