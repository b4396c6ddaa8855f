/*
 * A WebView subclass whose constructors each turn caching off, tie remote debugging to the app's
 * debuggable flag and call setupWebView. setupWebView adds a " lorrevo" user-agent suffix and
 * installs a LorrevoWebViewClient proxy as the real client. Callers' setWebViewClient only records
 * their client in webViewClient, which the proxy reads on each callback, so custom-scheme links
 * are handled before anything reaches the caller. While attached to a window the view is
 * registered on the event bus, and a login success runs a saved H5 callback with the stored access
 * token as a JavaScript object. Static helpers split query strings into maps and pull the host out
 * of custom-scheme URLs.
 */
package com.lorrevo.mobile.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.common.request.loadingmanager.QCSDialogLoading;
import com.lorrevo.mobile.data.cache.LoginH5CallBack;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LorrevoWebView extends WebView {

	/**
	 * Outer client given through setWebViewClient and read by the proxy on every callback; null
	 * makes the proxy fall back to default WebViewClient behaviour.
	 */
	WebViewClient webViewClient = null;
	private Context context;
    /**
     * Initialised after super() returns but before any constructor body runs, so setupWebView
     * always finds it set.
     */
    private final WebViewClient clientProxy = new LorrevoWebViewClient(this);

	protected QCSDialogLoading loadingDialog;

	@TargetApi(21)
	public LorrevoWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		// LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		enableDebugging();
		setupWebView();
	}

	public LorrevoWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		this.context = context;
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Only this constructor and the two-argument one strip the default JavaScript interfaces.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			removeUnsafeJavascriptInterfaces();
		}
		enableDebugging();
		setupWebView();
	}

	public LorrevoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		enableDebugging();
		setupWebView();
	}

	public LorrevoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			removeUnsafeJavascriptInterfaces();
		}
		enableDebugging();
		setupWebView();
	}

	public LorrevoWebView(Context context) {
		super(context);
		this.context = context;
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		enableDebugging();
		setupWebView();
	}

	private void enableDebugging() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The flag is static on WebView and applies to every WebView in the process, so it
			// follows whether the application is debuggable rather than anything about this
			// instance.
			setWebContentsDebuggingEnabled(Utils.isDebuggable(BaseApplication.getInstance().getApplicationContext()));
		}
	}

	private void setupWebView() {
		// Goes through super because this class's own setWebViewClient only stores the outer
		// client; this makes the proxy the client that WebView actually calls.
		super.setWebViewClient(clientProxy);

		// In a layout editor preview only the client is installed and the user-agent change is
		// skipped.
		if (isInEditMode()) {
			return;
		}

		String userAgentString = getSettings().getUserAgentString();
		// The endsWith check keeps the suffix from being added twice: an agent ending in
		// "Safari/537.36" becomes "... Safari/537.36 lorrevo" once and then stays that way.
		if (!userAgentString.endsWith("lorrevo")) {
			getSettings().setUserAgentString(userAgentString + " lorrevo");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void removeUnsafeJavascriptInterfaces() {
		// Removes three interface names that some platform WebView builds register by default, so
		// page script cannot call them.
		removeJavascriptInterface("searchBoxJavaBridge_");
		removeJavascriptInterface("accessibility");
		removeJavascriptInterface("accessibilityTraversal");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach limit event delivery to views in a
		// window; a failure is only logged, so the lifecycle call never throws from here.
		try {
			Bus.getBus().register(this);
		} catch (Exception e) {
			LogUtils.logError(getClass(), e.toString());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			Bus.getBus().unregister(this);
		} catch (Exception e) {
			LogUtils.logError(getClass(), e.toString());
		}
	}

	private boolean loginPending = false;

	@Subscribe
	public void onLoginSuccess(LoginSuccessEvent event) {
		// Default thread mode, so this runs on the posting thread; the same event also reaches
		// onEventLogin. The cart opens only when loginPending is true, and the flag is cleared
		// either way.
		if (loginPending) {
			CartActivity.launch(getContext());
		}
		loginPending = false;
	}

	@Subscribe
	public void onLoginCancel(LoginCancelEvent event) {
		loginPending = false;
	}

	// 只保存外部的 client，由内部代理统一转发回调
	@Override
	public void setWebViewClient(WebViewClient client) {
		// Nothing is passed to super, so the proxy stays installed; passing null makes the proxy
		// fall back to default behaviour for every callback.
		webViewClient = client;
	}

    public void setBaseWebViewClient(WebViewClient client) {
        // Unlike setWebViewClient, this replaces the proxy itself, so custom-scheme handling and
        // forwarding to webViewClient stop for this view.
        super.setWebViewClient(client);
    }

    //解析url，取得url中?后的参数列表
    public static Map<String, String> parseParams(String url) {
        // The url must be non-null. Without a "?" the whole string is treated as the query, so
        // "a=1&b=x%20y" gives {a=1, b=x y}; with several "?" only the text between the first and
        // second is kept.
        Map<String, String> map = new HashMap<String, String>();

        //注意这里是包含？的
        if (url.contains("?")) {
            url = extractQuery(url);
        }

        // extractQuery returns null for a URL such as "page?" with nothing after the mark, which
        // yields an empty map.
        if (!TextUtils.isEmpty(url) && url != null) {

            try {
                if (!url.contains("&")) {
                    // The limit of 2 keeps later "=" signs in the value, so "k=a=b" maps k to
                    // "a=b"; a bare "flag" maps to an empty string.
                    String[] p = url.split("=", 2);
                    if (p.length > 1) {
                        map.put(p[0], URLDecoder.decode(p[1], "utf-8"));
                    } else if (p[0] != "") {
                        map.put(p[0], "");
                    }
                } else {
                    //当url中有两个及以上参数的时候，按&逐个解析
                    String[] params = url.split("&");
                    for (String param : params) {
                        String[] p = param.split("=", 2);
                        if (p.length > 1) {
                            // A repeated key keeps its last value.
                            map.put(p[0], URLDecoder.decode(p[1], "utf-8"));
                        } else if (p[0] != "") {
                            map.put(p[0], "");
                        }
                    }
                }

            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        }

        return map;

    }


    //取得url中?后的参数列表
    private static String extractQuery(String url) {
        // split drops trailing empty strings, so "page?" gives a single element and null is
        // returned.
        String[] aStrings = url.trim().split("[?]");
        if (aStrings.length > 1 && aStrings[1] != null) {
            return aStrings[1];
        } else {
            return null;
        }
    }

    /**
     * Common request parameters go in first, then the pairs encoded in the "param" entry, which
     * override common ones with the same key; that entry is decoded once here and each pair's
     * value again by parseParams.
     */
    private String buildJsParams(Map<String, String> paramsMap) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (paramsMap != null) {
            try {
                hashMap.putAll(ApiUtils.getCommonParams());
                if (!TextUtils.isEmpty(paramsMap.get("param"))) {

                    hashMap.putAll(parseParams(URLDecoder.decode(paramsMap.get("param"), "utf-8")));

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return toJsObject(hashMap);
    }

    /**
     * 获取AccessToken参数
     */
    private String getAccessTokenParam() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The token is read from MKStorage under "access_token", with an empty string when nothing
        // is stored.
        hashMap.put("access_token", MKStorage.getStringValue("access_token", ""));
        return toJsObject(hashMap);
    }

    private String toJsObject(HashMap<String, String> hashMap) {
        // Keys and values are wrapped in single quotes as they are, and the trailing comma is cut
        // at its last index, so {access_token=t1} becomes "{'access_token':'t1'}".
        String jsObject = "{";
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            jsObject = jsObject + "'" + entry.getKey() + "':";
            jsObject = jsObject + "'" + entry.getValue() + "',";
        }
        jsObject = jsObject.substring(0, jsObject.lastIndexOf(","));
        jsObject = jsObject + "}";

        return jsObject;
    }

    /**
     * 监听登录成功事件，回调H5登录接口
     *
     * @param loginSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginSuccessEvent loginSuccessEvent) {
        // MAIN thread mode is used because loadUrl must run on the WebView's thread.
        String url = LoginH5CallBack.getInstance().getCallBack();
        // Only names matching CALLBACK_NAME_PATTERN are spliced into the javascript: URL; a saved
        // "onLogin" runs onLogin({'access_token':'...'}).
        if (!TextUtils.isEmpty(url) && url.matches(BaseProtocolHandler.CALLBACK_NAME_PATTERN)) {
            StringBuffer jsBuffer = new StringBuffer();
            loadUrl(jsBuffer.append("javascript:").append(url).append("(").append(getAccessTokenParam()).append(")").toString());
            LoginH5CallBack.getInstance().setCallBack("");  //回调过后清除登陆前保存的CallBack
        }
    }

    static String extractHost(String url) {
        String realuri;
        String host = null;

        realuri = url.replaceAll("lorrevo-protocol://", "http://");
        try {
            java.net.URL mURL;
            mURL = new java.net.URL(realuri);
            host = mURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

}
