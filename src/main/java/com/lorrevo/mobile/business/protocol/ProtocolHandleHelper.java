/*
 * Turns a URL into app navigation. openUrl decodes the URL; if it uses the lorrevo-protocol
 * scheme, the query becomes a parameter map and the host becomes the action. dispatch then looks
 * up the class registered for that action, builds a fresh instance, checks its parameters and runs
 * it, logging an analytics event on success. Any other URL goes unchanged to WebViewActivity. The
 * action table is filled in the constructor of the lazily created single instance, and register
 * can add or replace entries later.
 */
package com.lorrevo.mobile.business.protocol;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.business.protocol.impl.ArticleCommentHandler;
import com.lorrevo.mobile.business.protocol.impl.ArticleContentHandler;
import com.lorrevo.mobile.business.protocol.impl.BrandDetailHandler;
import com.lorrevo.mobile.business.protocol.impl.BuyerPageHandler;
import com.lorrevo.mobile.business.protocol.impl.CartHandler;
import com.lorrevo.mobile.business.protocol.impl.CategoryHandler;
import com.lorrevo.mobile.business.protocol.impl.CouponItemHandler;
import com.lorrevo.mobile.business.protocol.impl.CouponListHandler;
import com.lorrevo.mobile.business.protocol.impl.CouponStoreHandler;
import com.lorrevo.mobile.business.protocol.impl.DialogHandler;
import com.lorrevo.mobile.business.protocol.impl.FlashBuyHandler;
import com.lorrevo.mobile.business.protocol.impl.FlashBuyItemHandler;
import com.lorrevo.mobile.business.protocol.impl.GetInfoHandler;
import com.lorrevo.mobile.business.protocol.impl.GetTokenHandler;
import com.lorrevo.mobile.business.protocol.impl.GlobalMessageListHandler;
import com.lorrevo.mobile.business.protocol.impl.GoodsDetailHandler;
import com.lorrevo.mobile.business.protocol.impl.GroupDetailHandler;
import com.lorrevo.mobile.business.protocol.impl.GroupHandler;
import com.lorrevo.mobile.business.protocol.impl.GroupSignalHandler;
import com.lorrevo.mobile.business.protocol.impl.HomeHandler;
import com.lorrevo.mobile.business.protocol.impl.HomeTabHandler;
import com.lorrevo.mobile.business.protocol.impl.LoginedWebViewHandler;
import com.lorrevo.mobile.business.protocol.impl.NewCategoryHandler;
import com.lorrevo.mobile.business.protocol.impl.NewTmsBlackHandler;
import com.lorrevo.mobile.business.protocol.impl.NewTmsHandler;
import com.lorrevo.mobile.business.protocol.impl.OrderDetailHandler;
import com.lorrevo.mobile.business.protocol.impl.PersonalCenterHandler;
import com.lorrevo.mobile.business.protocol.impl.ReturnDetailsHandler;
import com.lorrevo.mobile.business.protocol.impl.SearchHandler;
import com.lorrevo.mobile.business.protocol.impl.ShareHandler;
import com.lorrevo.mobile.business.protocol.impl.StoreCollectionHandler;
import com.lorrevo.mobile.business.protocol.impl.StoreHandler;
import com.lorrevo.mobile.business.protocol.impl.ToastHandler;
import com.lorrevo.mobile.business.protocol.impl.UpdateCartHandler;
import com.lorrevo.mobile.business.protocol.impl.LorrevoTopicHandler;
import com.lorrevo.mobile.business.protocol.impl.WebViewHandler;
import com.lorrevo.mobile.business.protocol.impl.WebViewTitleHandler;
import com.lorrevo.mobile.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes lorrevo-protocol URLs to a handler chosen by the URL host. Every other URL opens in
 * WebViewActivity.
 */
public class ProtocolHandleHelper {

    private final static String logTag = ProtocolHandleHelper.class.getSimpleName();
    /**
     * Created on the first getInstance call; after that every caller shares one action table.
     */
    private static ProtocolHandleHelper instance = null;
    /**
     * Keys use the TreeMap's natural String order, which is case-sensitive, so "Tab" and "tab" are
     * different actions.
     */
    private final Map<String, Class<? extends BaseProtocolHandler>> handlerMap = new TreeMap<String, Class<? extends BaseProtocolHandler>>();

    public static ProtocolHandleHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ProtocolHandleHelper.class) {
                if (instance == null) {
                    instance = new ProtocolHandleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * An action is the host of a lorrevo-protocol URL. Some actions share one handler class, such
     * as "act" and "topic", or "accessToken" and "goLogin".
     */
    private ProtocolHandleHelper() {
        // Only classes are stored; dispatch builds a new instance per request, so handler fields
        // last one request or until that handler's own bus subscription ends.
        this.register("showload", DialogHandler.class);

        // 注册订单详情的handler
        this.register("OrderDetail", OrderDetailHandler.class);

        //注册搜索结果的handler
        this.register("Search", SearchHandler.class);

        //注册优惠券可用商品列表
        this.register("CouponItemList", CouponItemHandler.class);

        //注册TMS
        this.register("TMS", NewTmsHandler.class);

        //注册更新购物车个数的handler
        this.register("updateCartNumber", UpdateCartHandler.class);

        //注册显示小的toast的handler
        this.register("toast", ToastHandler.class);

        //注册分类handler
        this.register("category", CategoryHandler.class);

        //注册品牌专题
        this.register("brand", LorrevoTopicHandler.class);
        //注册品牌信息handler

        this.register("brandDetail", BrandDetailHandler.class);

        this.register("groupDetail", GroupDetailHandler.class);
        this.register("group", GroupHandler.class);

        //注册门店handler
        this.register("store", StoreHandler.class);
        //注册home页面
        this.register("home", HomeHandler.class);

        //注册一般使用的webviewhandler
        this.register("act", WebViewHandler.class);

        //注册带登陆参数的webviewhandler
        this.register("needLoginWebView", LoginedWebViewHandler.class);

        //注册专题
        this.register("topic", WebViewHandler.class);

        //注册getInfo的handler
        this.register("getinfo", GetInfoHandler.class);
        //注册商品详情的handler
        this.register("item", GoodsDetailHandler.class);
        //注册购物车的handler
        this.register("cart", CartHandler.class);
        //注册分享的handler
        this.register("share", ShareHandler.class);
        //注册获取授权跳转的handler
        this.register("accessToken", GetTokenHandler.class);
        //注册登录跳转的handler
        this.register("goLogin", GetTokenHandler.class);
        //注册home tab切换
        this.register("Tab", HomeTabHandler.class);
        //注册团购的信号量handler
        this.register("groupJoin", GroupSignalHandler.class);

        // 退款退货列表跳转
        this.register("RefundList", ReturnDetailsHandler.class);

        // 注册分类详情页的handler
        this.register("newCategory", NewCategoryHandler.class);

        // 闪购~
        this.register("flashBuy", FlashBuyHandler.class);

        // 个人中心
        this.register("UserCenter", PersonalCenterHandler.class);

        //注册黑色TMS
        this.register("TMSBlack", NewTmsBlackHandler.class);

        //Global Buyer
        this.register("GlobalBuyer", BuyerPageHandler.class);

        //注册显示秒杀商品详情页
        this.register("FlashBuyItemDetail", FlashBuyItemHandler.class);

        this.register("ContentPage", ArticleContentHandler.class);
        this.register("WorldBuyComment", ArticleCommentHandler.class);
        this.register("MessageList", GlobalMessageListHandler.class);
        //收藏查看
        this.register("storeCollection", StoreCollectionHandler.class);
        //优惠券
        this.register("CouponList", CouponListHandler.class);

        this.register("CouponStore", CouponStoreHandler.class);
        //设置WebView的title
        this.register("setPageTitle", WebViewTitleHandler.class);
    }

    /**
     * Public so callers can add actions after construction; a call with an existing action
     * replaces its class. An empty action or null class is rejected with NullPointerException.
     */
    public void register(String action, Class<? extends BaseProtocolHandler> clazz) {
        if (TextUtils.isEmpty(action) || clazz == null) {
            throw new NullPointerException("key and clazz could not be null or empty!");
        }
        handlerMap.put(action, clazz);
    }

    /**
     * Unknown or empty actions do nothing. Only instantiation failures are caught and logged; an
     * exception thrown inside a handler reaches openUrl's caller.
     */
    private void dispatch(Context context, String action, Map<String, String> params, String viewTitle, WebView webView, boolean shouldStartNewTask, String text, Map<String, String> actionParams, Map<String, String> configParams) {
        BaseProtocolHandler handler;
        if (!TextUtils.isEmpty(action)) {
            Class<? extends BaseProtocolHandler> handlerClass = handlerMap.get(action);
            if (handlerClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; without one the
                    // request ends in one of the catch blocks below.
                    handler = handlerClass.newInstance();

                    // Null maps become empty ones so handlers can call get without null checks;
                    // openUrl(context, url), for example, passes null for both event maps.
                    if (params == null) {
                        params = new HashMap<String, String>();
                    }
                    if (actionParams == null) {
                        actionParams = new HashMap<String, String>();
                    }
                    if (configParams == null) {
                        configParams = new HashMap<String, String>();
                    }

                    // A failed check also skips handleWithChannels, so channel values in that URL
                    // are not saved.
                    if (handler.checkParams(params)) {
                        if (handler.handleWithChannels(context, params, viewTitle, webView, shouldStartNewTask, text, actionParams, configParams)) {
                            // The event uses text as its id and actionParams as its attributes,
                            // and is sent only when the handler returns true.
                            if (!TextUtils.isEmpty(text)) {
                                MobclickAgent.onEvent(context, text, actionParams);
                            }
                        }
                    }
                } catch (InstantiationException e) {
                    LogUtils.logError(logTag, e.toString());
                } catch (IllegalAccessException e) {
                    LogUtils.logError(logTag, e.toString());
                }
            }
        }
    }

    /**
     * eventId, eventParams and actionParams reach dispatch as text, actionParams and configParams,
     * so a handler's actionParams is this method's eventParams. Only UnsupportedEncodingException
     * from decoding is caught here.
     */
    public void openUrl(Context context, String url, String viewTitle, WebView webView, boolean shouldStartTask, String eventId, Map<String, String> eventParams, Map<String, String> actionParams) {
        try {
            // A link encoded as a whole is decoded first. A plain link's query is parsed as it is,
            // each value decoded once in parseQuery, so an encoded URL in a value keeps its query.
            String decodedUrl = decodeValue(url);

            if (!TextUtils.isEmpty(decodedUrl) && decodedUrl.startsWith("lorrevo-protocol")) {
                Map<String, String> params = parseQuery(url.startsWith("lorrevo-protocol") ? url : decodedUrl);
                // A URL that java.net.URL can't parse gives a null host, and the check below then
                // drops the request with no WebView fallback.
                String action = extractHost(decodedUrl);
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(decodedUrl)) {
                    dispatch(context, action, params, viewTitle, webView, shouldStartTask, eventId, eventParams, actionParams);
                }
            } else {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The WebView branch receives the original url, not the decoded one.
                intent.putExtra("url", url);
                if (!TextUtils.isEmpty(viewTitle)) {
                    intent.putExtra("title", viewTitle);
                }

                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as an
                // application or service context.
                if (shouldStartTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(logTag, e.toString());
        }
    }

    //*************************FOR Callers********************************//

    public void openUrl(Context context, String url, String viewTitle, WebView webView, String eventId, Map<String, String> eventParams, Map<String, String> actionParams) {
        // The shorter overloads default shouldStartTask to false and the event id and maps to
        // null; dispatch later replaces those null maps with empty ones.
        openUrl(context, url, viewTitle, webView, false, eventId, eventParams, actionParams);
    }

    public void openUrl(Context context, String url, String viewTitle, WebView webView, boolean shouldStartTask, String eventId, Map<String, String> eventParams) {
        openUrl(context, url, viewTitle, webView, shouldStartTask, eventId, eventParams, null);
    }

    public void openUrl(Context context, String url, String viewTitle, WebView webView) {
        openUrl(context, url, viewTitle, webView, false, null, null, null);
    }

    public void openUrl(Context context, String url) {
        openUrl(context, url, null, null, false, null, null, null);
    }

    public void openUrl(Context context, String url, String viewTitle) {
        openUrl(context, url, viewTitle, null, false, null, null, null);
    }

    public void openUrl(Context context, String url, String title, WebView webView, String eventId) {
        openUrl(context, url, title, webView, false, eventId, null, null);
    }

    //*************************FOR Callers********************************//

    public static Map<String, String> parseQuery(String orignUrl) {
        // Values are percent-decoded; keys stay as written. Without "?" the whole string is read
        // as the query, so "a=1&b" gives {a=1, b=""}. A URL with nothing after "?" makes
        // extractQuery return null, which gives an empty map.
        Map<String, String> result = new HashMap<String, String>();
        String url = orignUrl;

        if (orignUrl.contains("?")) {
            url = extractQuery(orignUrl);
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.contains("&")) {
                    for (String param : url.split("&")) {
                        // The value is all after the first "=", so "a=b=c" gives a -> "b=c". For
                        // duplicate keys the last value wins.
                        String[] keyAndValue = param.split("=", 2);
                        if (keyAndValue.length > 1) {
                            result.put(keyAndValue[0], decodeValue(keyAndValue[1]));
                        } else {
                            // A bare key such as "b" maps to an empty string; an empty piece, as
                            // in "a=1&&b=2", is skipped.
                            if (!TextUtils.isEmpty(keyAndValue[0])) {
                                result.put(keyAndValue[0], "");
                            }
                        }
                    }
                } else {
                    // A lone pair with no "&" follows the same rules as each pair in the loop
                    // above.
                    String[] keyAndValue = url.split("=", 2);
                    if (keyAndValue.length > 1) {
                        result.put(keyAndValue[0], decodeValue(keyAndValue[1]));
                    } else {
                        if (!TextUtils.isEmpty(keyAndValue[0])) {
                            result.put(keyAndValue[0], "");
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                LogUtils.logError(logTag, e.toString());
            }
        }
        return result;
    }

    /**
     * Decodes a URL or a query value as UTF-8; text that isn't valid percent-encoding, such as a
     * bare "%", is returned as it is.
     */
    public static String decodeValue(String value) throws UnsupportedEncodingException {
        try {
            // URLDecoder also turns "+" into a space, so "a+b%20c" decodes to "a b c".
            return URLDecoder.decode(value, "utf-8");
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Returns the text between the first and second "?", or null: "p?a=1?b=2" gives "a=1", and
     * "p?" gives null because split drops trailing empty strings.
     */
    public static String extractQuery(String orignUrl) {
        String result = null;
        String url = orignUrl;
        String[] parts = url.trim().split("[?]");
        if (parts.length > 1) {
            if (parts[1] != null) {
                result = parts[1];
            }
        }
        return result;
    }

    private String extractHost(String orignUrl) {
        String host = null;
        URL url = null;
        String newUrl = orignUrl.replaceAll("lorrevo-protocol://", "http://");
        try {
            url = new URL(newUrl);
            host = url.getHost();
        } catch (MalformedURLException e) {
            LogUtils.logError(logTag, e.toString());
        }

        return host;
    }
}
