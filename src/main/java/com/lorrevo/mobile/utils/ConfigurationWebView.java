/*
 * Routes links opened in the app. A link whose decoded form starts with the "lorrevo-protocol"
 * scheme is split into a host, which names the action, and query parameters, and both go to
 * dispatchAction. Any other link opens in WebViewActivity. dispatchAction turns each action name
 * into one of these: starting a screen, loading a page into a given WebView, showing a share
 * popup, or calling a page JavaScript function with a single-quoted object literal built by
 * toJson. One lazily created instance holds the loginRedirect flag, which the cart action sets
 * when no access token is present.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.StoreActivity;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.beautylive.BADetailActivity;
import com.lorrevo.mobile.activity.beautylive.BAListActivity;
import com.lorrevo.mobile.activity.grouppurchase.FightGroupPurchaseActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.activity.topic.LorrevoTopicActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.cache.LoginH5CallBack;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationWebView {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static ConfigurationWebView instance = null;
    private boolean loginRedirect = false;

    public static ConfigurationWebView getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ConfigurationWebView.class) {
                if (instance == null) {
                    instance = new ConfigurationWebView();
                }
            }
        }
        return instance;
    }

    /**
     * Opens with no analytics event and no title, so a plain web link starts WebViewActivity with
     * only the url extra.
     */
    public void openUrl(Context context, String url) {
        openUrlWithTitle(context, null, url, null);
    }

    public void openUrlWithEvent(Context context, String url, String event) {
        openUrlWithTitle(context, event, url, null);
    }

    /**
     * A non-empty event is passed on as the analytics event id for the item, topic and BAdetail
     * actions. title only matters for links that are not protocol links.
     */
    public void openUrlWithTitle(Context context, String event, String url, String title) {
        try {
            String decodedUrl = ProtocolHandleHelper.decodeValue(url);
            // The scheme is checked on the decoded form, so a percent-encoded protocol link is
            // still treated as an action rather than opened as a page.
            if (!TextUtils.isEmpty(decodedUrl) && decodedUrl.startsWith("lorrevo-protocol")) {
                LogUtils.logDebug("WebViewActivity", "url==" + decodedUrl);
                // A raw link that already starts with the scheme is parsed as it is, and
                // parseQuery decodes each value once. Otherwise the decoded form is parsed.
                Map<String, String> params = parseQuery(url.startsWith("lorrevo-protocol") ? url : decodedUrl);
                // The host part of the custom-scheme URL names the action
                String action = extractHost(decodedUrl);
                if (!TextUtils.isEmpty(action) && params != null && !TextUtils.isEmpty(decodedUrl)) {
                    dispatchAction(context, action, event, params, null);
                }
            } else {
                // The title extra is only added when a title is given. Both branches set NEW_TASK
                // because the context need not be an Activity.
                if (!TextUtils.isEmpty(title)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches action case-sensitively against fixed names, and an unknown name does nothing.
     * openUrlWithTitle passes a null webView, so getinfo then does nothing and the url-based
     * actions open a new WebViewActivity. values collects the attributes reported with the
     * analytics event.
     */
    public void dispatchAction(Context context, String action, String event, Map<String, String> params, WebView webView) {
        Map<String, String> values = new HashMap<String, String>();
        if (action.equals("getinfo")) {
            if (webView != null) {
                String callback = params.get("callback");
                // Calls the page function named by the callback param with the common API
                // parameters merged with the decoded "param" query; for example, callback=cb
                // yields "javascript:cb({...})".
                webView.loadUrl(new StringBuffer().append("javascript:").append(callback).append("(").append(buildParams(params)).append(")").toString());
            }
        } else if (action.equals("item")) {
            // item needs a non-empty uid, which is reported as itemId and passed as the product
            // id.
            if (!TextUtils.isEmpty(params.get("uid"))) {
                if (!TextUtils.isEmpty(event)) {
                    values.put("itemId", params.get("uid"));
                    MobclickAgent.onEvent(context, event, values);
                }

                Intent intent = new Intent(context, ProductDetailNewActivity.class);
                intent.putExtra("product_id_key", params.get("uid"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("topic")) {
            if (!TextUtils.isEmpty(params.get("url"))) {
                if (!TextUtils.isEmpty(event)) {
                    values.put("operateAction", params.get("url"));
                    MobclickAgent.onEvent(context, event, values);
                }

                // With a WebView present, the topic page replaces the current page instead of
                // opening a new screen.
                if (webView != null) {
                    webView.loadUrl(params.get("url"));
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", params.get("url"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else if (action.equals("home")) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else if (action.equals("cart")) {
            // The cart needs an access token from MKUserCenter. Without one, loginRedirect is set
            // and the login screen opens instead.
            if (!TextUtils.isEmpty(MKUserCenter.getAccessToken())) {
                Intent intent = new Intent(context, CartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                loginRedirect = true;
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("store")) {
            Intent mainIntent = new Intent(context, StoreActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else if (action.equals("group")) {
            Intent intent = new Intent(context, FightGroupPurchaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (action.equals("BA")) {
            Intent intent = new Intent(context, BAListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (action.equals("BAdetail")) {
            if (!TextUtils.isEmpty(params.get("uid"))) {
                if (!TextUtils.isEmpty(event)) {
                    values.put("baid", params.get("uid"));
                    MobclickAgent.onEvent(context, event, values);
                }
                // The detail screen receives a BADetail object that carries only the id taken from
                // uid.
                BADetail BAInfo = new BADetail();
                BAInfo.setId(params.get("uid"));
                Intent intent = new Intent(context, BADetailActivity.class);
                intent.putExtra("ba_info_key", BAInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("act")) {
            // act opens a new WebViewActivity when there is no WebView or no url. Only a WebView
            // together with a non-empty url loads in place.
            if (webView == null || TextUtils.isEmpty(params.get("url"))) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", params.get("url"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                webView.loadUrl(params.get("url"));
            }
        } else if (action.equals("share")) {
            // Sharing needs url, title and icon; intro is optional and passed through as it is.
            if (!TextUtils.isEmpty(params.get("url")) && !TextUtils.isEmpty(params.get("title")) && !TextUtils.isEmpty(params.get("icon"))) {
                ShareUtils share = new ShareUtils();
                share.setup(context, 4);
                share.setShareData(params.get("icon"), params.get("url"), params.get("title"), params.get("intro"));
                share.initDialog(context);
                // Without a WebView, the popup is anchored on the Activity's decor view, so the
                // context must then be an Activity.
                share.showPopup(webView != null ? webView : ((android.app.Activity) context).getWindow().getDecorView());
            }
        } else if (action.equals("accessToken")) {
            if (!TextUtils.isEmpty(params.get("callback"))) {
                // The token is read from MKStorage here, whereas the cart action checks
                // MKUserCenter.
                String access_token = MKStorage.getStringValue("access_token", "");
                // With both a WebView and a stored token, the callback is called at once with
                // {'access_token':'...'}. Otherwise the callback name is saved and login starts.
                if (webView != null && !TextUtils.isEmpty(access_token)) {
                    String callback = params.get("callback");
                    webView.loadUrl(new StringBuffer().append("javascript:").append(callback).append("(").append(buildTokenJson()).append(")").toString());
                } else {
                    // Remember the JS callback so it can be invoked after login
                    LoginH5CallBack.getInstance().setCallBack(params.get("callback"));
                    LoginActivity.startLogin(context);
                }
            }
        } else if (action.equals("goLogin")) {
            // goLogin saves the callback and opens login whether or not a token is already stored.
            if (!TextUtils.isEmpty(params.get("callback"))) {
                LoginH5CallBack.getInstance().setCallBack(params.get("callback"));
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("groupDetail")) {
            // groupDetail, brandDetail and category each need a uid, and each passes it under its
            // own extra key.
            if (!TextUtils.isEmpty(params.get("uid"))) {
                Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
                intent.putExtra("item_uid", params.get("uid"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("brandDetail")) {
            if (!TextUtils.isEmpty(params.get("uid"))) {
                Intent intent = new Intent(context, BrandDetailActivity.class);
                intent.putExtra("brand_id_key", params.get("uid"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (action.equals("brand")) {
            Intent mainIntent = new Intent(context, LorrevoTopicActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else if (action.equals("category")) {
            if (!TextUtils.isEmpty(params.get("uid"))) {
                Intent intent = new Intent(context, ClassifyProductActivity.class);
                intent.putExtra("classify_product_id", params.get("uid"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Produces a one-entry literal such as {'access_token':'abc'}, read fresh from storage.
     */
    private String buildTokenJson() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("access_token", MKStorage.getStringValue("access_token", ""));
        return toJson(map);
    }

    // Builds a single-quoted object literal for passing to a JS callback
    private String toJson(HashMap<String, String> params) {
        String param = "{";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            param += "'" + entry.getKey() + "':";
            param += "'" + entry.getValue() + "',";
        }
        // Cuts the comma after the last entry, so "{'a':'1','b':'2'," becomes "{'a':'1','b':'2'"
        // before the closing brace is added.
        param = param.substring(0, param.lastIndexOf(","));
        param += "}";
        return param;
    }

    private String buildParams(Map<String, String> params) {
        Map<String, String> value = new HashMap<String, String>();
        try {
            if (params != null) {
                // Common parameters go in first, so a key that also appears in "param" overrides
                // them.
                value.putAll(ApiUtils.getCommonParams());

                if (!TextUtils.isEmpty(params.get("param"))) {
                    // The param value is URL-decoded as UTF-8 and parsed as a nested query string,
                    // so a param reading a=1&b=2 adds keys a and b.
                    value.putAll(parseQuery(URLDecoder.decode(params.get("param"), "utf-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The cast holds because value was created as a HashMap.
        return toJson((HashMap<String, String>) value);
    }

    /**
     * Accepts a full link or a bare query and returns an empty map when there is none. query
     * itself must not be null, since contains is called on it first.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<String, String>();
        // extractQuery returns null when nothing follows '?', and the emptiness check below then
        // leaves the map empty.
        if (query.contains("?")) {
            query = extractQuery(query);
        }
        if (!TextUtils.isEmpty(query) && query != null) {
            try {
                if (query.contains("&")) {
                    String[] param = query.split("&");
                    for (String item : param) {
                        // The limit of 2 keeps later '=' signs in the value, so "a=b=c" maps a to
                        // "b=c". A key with no '=' maps to "", empty segments such as those from
                        // "&&" are dropped, and a repeated key keeps its last value.
                        String[] val = item.split("=", 2);
                        if (val.length > 1) {
                            values.put(val[0], ProtocolHandleHelper.decodeValue(val[1]));
                        } else if (!"".equals(val[0])) {
                            values.put(val[0], "");
                        }
                    }
                } else {
                    // A query with a single pair follows the same rules as one item of the loop
                    // above.
                    String[] values2 = query.split("=", 2);
                    if (values2.length > 1) {
                        values.put(values2[0], ProtocolHandleHelper.decodeValue(values2[1]));
                    } else if (!"".equals(values2[0])) {
                        values.put(values2[0], "");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return values;
    }

    /**
     * Splits at every '?' and returns only the text between the first and second one, so
     * "x?a=1?b=2" yields "a=1".
     */
    private static String extractQuery(String url) {
        url = url.trim();
        String[] arr = url.split("[?]");
        if (arr.length > 1 && arr[1] != null) {
            return arr[1];
        }
        return null;
    }

    private static String extractHost(String url) {
        // URL rejects the custom scheme with MalformedURLException, so it is swapped for http to
        // let getHost read the action name.
        String origUrl = url.replaceAll("lorrevo-protocol://", "http://");
        String host = null;
        try {
            host = new URL(origUrl).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return host;
    }

    /**
     * Reports the flag that the cart action sets when it sends the user to login.
     */
    private boolean isLoginRequested() {
        return loginRedirect;
    }
}
