package com.lorrevo.mobile.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilelia.lib.business.crash.CrashCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.utils.LogUtils;

import java.net.URL;
import java.util.Map;

class LorrevoWebViewClient extends WebViewClient {
    /**
     * Owning view; its webViewClient field is read on each callback, so a client set later takes
     * effect at once.
     */
    final LorrevoWebView webView;

    LorrevoWebViewClient(LorrevoWebView webView) {
        this.webView = webView;
    }

    //此函数用于处理系列链接跳转
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs also take this branch and fail the URL check below.
        if (TextUtils.isEmpty(url) || !url.startsWith("lorrevo-protocol://")) {
            //如果出现异常，反馈给云端
            try {
                // Constructing the URL only validates it; a MalformedURLException sends the
                // current and target URLs to CrashCenter.
                URL srcUrl = new URL(url);
                //分段写log，查找出错的部分，避免二次异常
                Log.d(LorrevoWebView.class.getSimpleName(), srcUrl.toString());
            } catch (Exception e) {
                try {
                    String initialUrl = view.getUrl();
                    CrashCenter.sendText(AndroidUtil.getApplicationVersion(webView.getContext()),
                            "h5 url error:    current url ----> " + initialUrl + "    target url ----> " + url, null);
                } catch (Exception e1) {
                    // If sending the report fails, the error goes to the app log so navigation
                    // handling still continues.
                    com.lorrevo.log.Log.error(LorrevoWebView.class.getSimpleName(), e1.getMessage());
                }
            }

            // Without an outer client the base class decides, and its false result lets WebView
            // load the URL itself.
            return webView.webViewClient != null ? webView.webViewClient.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        } else {
            LogUtils.logDebug("WebViewActivity", "url==" + url);
            Map<String, String> map = LorrevoWebView.parseParams(url);
            //解析跳转链接
            LorrevoWebView.extractHost(url);

            if (map != null && !TextUtils.isEmpty(url)) {
                // Returning true tells WebView not to load the custom-scheme URL;
                // ProtocolHandleHelper handles it instead.
                ProtocolHandleHelper.getInstance().openUrl(view.getContext(), url, null, view);
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The outer client runs before the base implementation, and every notification callback
        // below keeps this order.
        if (webView.webViewClient != null) {
            webView.webViewClient.onPageStarted(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onPageFinished(view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onLoadResource(view, url);
        }
        super.onLoadResource(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Callbacks marked with RequiresApi are invoked by WebView only on that API level or
        // later.
        if (webView.webViewClient != null) {
            webView.webViewClient.onPageCommitVisible(view, url);
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null response, which the base class returns, lets WebView fetch the resource itself.
        return (webView.webViewClient != null) ?
                webView.webViewClient.shouldInterceptRequest(view, url)
                : super.shouldInterceptRequest(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return (webView.webViewClient != null) ?
                webView.webViewClient.shouldInterceptRequest(view, request)
                : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        // Exactly one side answers, because the base class sends cancelMsg; calling both would
        // answer the same message twice.
        if (webView.webViewClient != null) {
            webView.webViewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onReceivedError(view, request, error);
        }
        super.onReceivedError(view, request, error);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onReceivedHttpError(view, request, errorResponse);
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (webView.webViewClient != null) {
            // The base class sends dontResend, so it runs only when there is no outer client.
            webView.webViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (webView.webViewClient != null) {
            webView.webViewClient.doUpdateVisitedHistory(view, url, isReload);
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (webView.webViewClient != null) {
            // The base implementation cancels the load on an SSL error, so with an outer client
            // set, answering the handler is left to that client alone.
            webView.webViewClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (webView.webViewClient != null) {
            // The base class cancels the certificate request; it is used only when no outer client
            // is set.
            webView.webViewClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (webView.webViewClient != null) {
            // The base class cancels the auth request and, likewise, serves only as the fallback.
            webView.webViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The outer client's answer is returned as it is; true keeps the key event from the
        // WebView.
        return (webView.webViewClient != null) ?
                webView.webViewClient.shouldOverrideKeyEvent(view, event)
                : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onUnhandledKeyEvent(view, event);
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onUnhandledInputEvent(view, event);
        }
        super.onUnhandledInputEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onScaleChanged(view, oldScale, newScale);
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onReceivedLoginRequest(view, realm, account, args);
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

}
