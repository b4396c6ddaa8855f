package com.brilelia.uikit.component.pulltorefresh;

import android.view.View;

/**
 * What a {@link PtrFrameLayout} asks when pulled: may this pull refresh, and the refresh itself.
 * By default a pull may refresh while the content shows its top.
 */
public abstract class PtrDefaultHandler {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
