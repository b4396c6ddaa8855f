package com.brilelia.uikit.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.brilelia.uikit.R;

/**
 * Pull-to-refresh around a {@link WebView}; a pull down at the page top asks for a reload.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView view = new WebView(context, attrs);
        view.setId(R.id.uikit_ptr_web_view);
        return view;
    }
}
