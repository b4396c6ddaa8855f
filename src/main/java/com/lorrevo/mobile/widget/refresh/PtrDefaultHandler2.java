package com.lorrevo.mobile.widget.refresh;

import android.view.View;

/**
 * What a PtrFrameLayout does on a pull down (refresh) and a pull up (load more). By default a
 * pull is allowed when the content can't scroll further that way.
 */
public abstract class PtrDefaultHandler2 {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
