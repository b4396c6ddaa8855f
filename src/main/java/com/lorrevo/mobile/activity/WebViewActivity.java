/*
 * An activity that loads one URL in a LorrevoWebView with JavaScript and DOM storage turned on.
 * start() packs the url, a fixed title and the title-mode flag into the intent. initViews reads
 * the title settings and installs a WebChromeClient that copies page titles to the title bar when
 * the flag is set. initData stores the url and calls loadData, which needs the web view that
 * initViews found. Back first steps through the page history, and onDestroy releases the web view.
 */
package com.lorrevo.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.widget.LorrevoWebView;

/**
 * Shows a web page. The page's lorrevo-protocol:// links are handled by LorrevoWebView.
 * Extras: "url", "title" (a fixed title) and "title_from_page" (the title bar follows the page).
 */
public class WebViewActivity extends BaseActivity {

    private LorrevoWebView webView;
    private String url;

    /**
     * With no fixed title and titleFromPage true, the title bar shows whatever each loaded page
     * reports.
     */
    public static void start(Context context, String url) {
        start(context, url, null, true);
    }

    public static void start(Context context, String url, String title, boolean titleFromPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("title_from_page", titleFromPage);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application or a service.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        webView = (LorrevoWebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final String title = getIntent().getStringExtra("title");
        // Without a fixed title the page's own title is shown.
        final boolean titleFromPage = getIntent().getBooleanExtra("title_from_page", TextUtils.isEmpty(title));
        // A fixed title is shown at once. If title_from_page is also true, titles that pages
        // report later replace it.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Empty page titles are ignored, so the previous title stays instead of blanking
                // the bar.
                if (titleFromPage && !TextUtils.isEmpty(pageTitle)) {
                    setTitleText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        loadData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getPageName() {
        return "WebView";
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
        // A missing or empty url leaves the page blank and is not treated as an error.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void reloadData() {
        // This reloads the page currently shown, which after in-page navigation may differ from
        // the url the activity was started with.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history, and the activity closes only when there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released while
            // the activity is still being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }
}
