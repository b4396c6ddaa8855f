package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.lorrevo.mobile.R;

/**
 * Pull-to-refresh around a {@link LorrevoWebView}, the app's web view with the JS to protocol
 * bridge; a pull down at the page top asks for a reload.
 */
public class PullToRefreshLorrevoWebView extends PullToRefreshBase<LorrevoWebView> {

    public PullToRefreshLorrevoWebView(Context context) {
        super(context);
    }

    public PullToRefreshLorrevoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LorrevoWebView createRefreshableView(Context context, AttributeSet attrs) {
        LorrevoWebView view = new LorrevoWebView(context, attrs);
        view.setId(R.id.ptr_lorrevo_web_view);
        return view;
    }
}
