/*
 * Shows a web page inside a pull-to-refresh WebView and gathers share data from it. onCreateView
 * reads the url argument and sets up the WebView: JavaScript, an extended user agent, two
 * JavaScript bridges, and the page and chrome clients. It then syncs cookies and loads the url.
 * Each time a page finishes, the values of four elements with fixed ids are read into shareValues,
 * and jsHandler can hand back a full set of share info that opens a ShareDialog. Showing or hiding
 * the fragment restarts or stops cookie syncing and resumes or pauses the WebView.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.lib.utils.L;
import com.brilelia.uikit.R;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshWebView;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.ShareDialog;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.listeners.ShareJavaScriptInterface;
import com.lorbefen.mall.listeners.ShareValueCallBack;
import com.lorbefen.mall.listeners.js.JSInterface;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.CookieSync;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.WebUtils;
import com.lorbefen.mall.webview.JsHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于展示任意网页的页面
 */
public class BrowserFragment extends BaseFragment {

    /**
     * Formatted with MessageFormat in onPageFinished, passing one share key as the only argument,
     * and run through evaluateJavascript on API 19 and above.
     */
    private static final String valueScriptTemplate =
            "document.getElementById('{0}').value";

    /**
     * Used before API 19, where evaluateJavascript does not exist. Every {#} is swapped by
     * String.replace, so the element lookup and the id sent back share one key. For example,
     * "app-share-url" gives getElementById('app-share-url') and onReceiveValue('app-share-url',
     * ...), which reaches the "appShare" bridge below.
     */
    private static final String scriptShareValue =
            "javascript:( function () { " +
                    "var resultSrc = document.getElementById('{#}').value; " +
                    "window.appShare.onReceiveValue('{#}',resultSrc); } ) ()";

    /**
     * The four keys serve both as element ids on the page and as keys in shareValues, so
     * shareFromPage reads back exactly what the page callbacks stored.
     */
    private static final String SHARE_TITLE_KEY = "app-share-title";
    private static final String SHARE_IMAGE_KEY = "app-share-image";
    private static final String SHARE_URL_KEY = "app-share-url";
    private static final String SHARE_DESC_KEY = "app-share-desc";
    private static final String URL_KEY = "url";
    /**
     * Name under which the JSInterface instance is visible to page scripts.
     */
    private static final String JS_NATIVE_NAME = "appNative";

    @ViewInject(R.id.progress)
    ProgressBar progressBar;
    @ViewInject(com.lorrevo.mobile.R.id.titleBar)
    TitleBar titleBar;
    @ViewInject(com.lorrevo.mobile.R.id.webView)
    PullToRefreshWebView pullToRefreshWebView;
    /**
     * Taken from pullToRefreshWebView in onCreateView and null before that, so the back-key,
     * visibility and destroy handlers rely on the view having been created.
     */
    WebView webView;
    /**
     * Last non-empty title reported by the page, used as the fallback share title.
     */
    String title;
    private String url;
    /**
     * Filled by both the "appShare" bridge and the MyShare callbacks. A later value for the same
     * id overwrites the earlier one.
     */
    Map<String, String> shareValues = new HashMap<String, String>();
    private CookieSync cookieSync;
    /**
     * Receives complete share info from the page. onShareInfo passes it to share, which reorders
     * the fields into the order ShareDialog expects.
     */
    JsHandler jsHandler = new JsHandler() {
        @Override
        public void onShareInfo(ShareInfo info) {
            String shareTitle = info.getTitle();
            String shareImage = info.getImage();
            String shareUrl = info.getUrl();
            String shareDesc = info.getDesc();
            share(shareTitle, shareImage, shareUrl, shareDesc);
        }
    };

    /**
     * Stores the url in the arguments Bundle. onCreateView reads it back under URL_KEY, so a
     * fragment built without this factory has no arguments to read.
     */
    public static BrowserFragment newInstance(String url) {
        final Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        final BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View contentView = inflater.inflate(com.lorrevo.mobile.R.layout.fragment_browser, container, false);

        //注入控件
        InjectUtils.injectViews(this, contentView);

        url = getArguments().getString(URL_KEY);

        // The right button only asks the page for share info. The answer comes back through
        // onJsPrompt, then handleJsMessage, then onShareInfo.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                jsHandler.invokeSharePage();
            }
        });

        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                webView.reload();

                // onRefreshComplete is posted instead of called at once, so the pull indicator
                // closes on a later pass of the message loop without waiting for the reload to
                // finish.
                pullToRefreshWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshWebView.onRefreshComplete();
                    }
                });
            }
        });
        //获取WebView引用
        webView = pullToRefreshWebView.getRefreshableView();

        //支持viewport宽度设置
        webView.getSettings().setUseWideViewPort(true);
        //设置页面充满整个宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置WebView不支持缩放
        webView.getSettings().setSupportZoom(false);
        //设置支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //追加UA
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                + " Storefront/" + AndroidUtil.getApplicationVersion(getContext())
                + " ServerVersion/1.4.9"
                + " Bizcode/" + getString(com.lorrevo.mobile.R.string.jpush_channel)
        );
        //设置WebView
        WebUtils.setupWebView(getActivity(), webView);
        //加入JavascriptInterface
        webView.addJavascriptInterface(new ShareJavaScriptInterface() {
            // Called from the script built from scriptShareValue and stores the element's value
            // under its id.
            @Override
            public void onReceiveValue(String id, String value) {
                L.d("loadUrl--->", id + "---" + value);
                shareValues.put(id, value);
            }
        }, "appShare");
        webView.addJavascriptInterface(new JSInterface(getActivity(), webView), JS_NATIVE_NAME);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the dialer. Links containing the app's host string, unless they
                // carry isForceWap=true, go to Nav. If Nav returns false, or the link matches
                // neither case, false lets the WebView load it itself.
                boolean isHandled = false;
                if (url.startsWith("tel:")) {
                    dial(url);
                    isHandled = true;
                } else if (url.contains(getResources().getString(com.lorrevo.mobile.R.string.host)) && (!url.contains("isForceWap=true"))) {
                    isHandled = Nav.from(getActivity()).openUrl(url, false);
                }
                return isHandled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Share elements can only be read once the page has loaded, so the four lookups
                // run here and again after every in-page navigation.
                progressBar.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(MessageFormat.format(valueScriptTemplate, SHARE_TITLE_KEY), new MyShare(SHARE_TITLE_KEY));
                    webView.evaluateJavascript(MessageFormat.format(valueScriptTemplate, SHARE_IMAGE_KEY), new MyShare(SHARE_IMAGE_KEY));
                    webView.evaluateJavascript(MessageFormat.format(valueScriptTemplate, SHARE_URL_KEY), new MyShare(SHARE_URL_KEY));
                    webView.evaluateJavascript(MessageFormat.format(valueScriptTemplate, SHARE_DESC_KEY), new MyShare(SHARE_DESC_KEY));
                } else {
                    webView.loadUrl(scriptShareValue.replace("{#}", SHARE_TITLE_KEY));
                    webView.loadUrl(scriptShareValue.replace("{#}", SHARE_IMAGE_KEY));
                    webView.loadUrl(scriptShareValue.replace("{#}", SHARE_URL_KEY));
                    webView.loadUrl(scriptShareValue.replace("{#}", SHARE_DESC_KEY));
                }
                super.onPageFinished(view, url);
                // The share script is injected again after each finished page, because a new
                // document drops what was injected into the last one.
                jsHandler.injectShareScript(webView);
            }
        };
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                // An empty title is ignored, so the title bar and the share fallback keep the last
                // real title.
                if (!TextUtils.isEmpty(receivedTitle)) {
                    titleBar.setTitle(receivedTitle);
                    title = receivedTitle;
                }
                super.onReceivedTitle(webView, receivedTitle);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // Prompts act as a message channel. A handled message cancels the prompt and
                // returns true so no dialog appears; an unhandled one returns false and the
                // WebView shows its default prompt.
                boolean isHandled = jsHandler.handleJsMessage(message);
                if (isHandled) {
                    result.cancel();
                }
                return isHandled;
            }
        });
        webView.setWebViewClient(webViewClient);
        //同步Cookie
        syncCookies();

        webView.loadUrl(url);

        return contentView;
    }

    /**
     * Fills missing or empty page values with fallbacks: the page title for the title, an empty
     * string for the description and image, and the WebView's current url for the link.
     */
    private void shareFromPage() {
        String shareTitle = shareValues.get(SHARE_TITLE_KEY);
        if (TextUtils.isEmpty(shareTitle)) shareTitle = title;

        String shareDesc = shareValues.get(SHARE_DESC_KEY);
        if (TextUtils.isEmpty(shareDesc)) shareDesc = "";

        String shareImage = shareValues.get(SHARE_IMAGE_KEY);
        if (TextUtils.isEmpty(shareImage)) {
            shareImage = "";
        }

        String shareUrl = shareValues.get(SHARE_URL_KEY);
        if (TextUtils.isEmpty(shareUrl)) shareUrl = webView.getUrl();
        new ShareDialog(getActivity()).share(shareTitle, shareDesc, shareUrl, shareImage, null);
    }

    /**
     * Takes its arguments in title, image, url, desc order but passes them to ShareDialog as
     * title, desc, url, image.
     */
    final void share(String shareTitle, String shareImage, String shareUrl, String shareDesc) {
        new ShareDialog(getActivity()).share(shareTitle, shareDesc, shareUrl, shareImage, null);
    }

    /**
     * Drops the session cookie first, then sets the session and access token cookies, then syncs,
     * so the new tokens replace the old session.
     */
    private void syncCookies() {
        getCookieSync()
                .removeSessionCookie()
                .setSessionTokenCookie()
                .setAccessTokenCookie()
                .syncCookies();
    }

    /**
     * Created on first use with the current activity; later calls return the same instance.
     */
    public CookieSync getCookieSync() {
        if (cookieSync == null) {
            cookieSync = CookieSync.create(getActivity());
        }
        return cookieSync;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (webView.canGoBack()) {
            //返回WebView的上一页面
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, syncing restarts and cookies are refreshed before the reload, so the
        // page is requested with the current tokens.
        if (!hidden) {
            getCookieSync().startSync();
            syncCookies();
            webView.onResume();
            webView.reload();
        } else {
            // When hidden, cookie syncing stops and the WebView is paused until the fragment is
            // shown again.
            getCookieSync().stopSync();
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    public void dial(String url) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Callback bound to one share key. handleValue stores whatever value the evaluateJavascript
     * result delivers for that key.
     */
    class MyShare extends ShareValueCallBack {
        MyShare(String id) {
            super(id);
        }

        @Override
        public void handleValue(String id, String value) {
            L.d("evaluateJavascript--->", id + "---" + value);
            shareValues.put(id, value);
        }
    }

}
