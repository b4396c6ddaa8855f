/*
 * Answers a page by calling a named JavaScript function in its WebView with one object argument.
 * That object holds the app's common request parameters merged with the pairs decoded from the
 * "param" parameter. handleRequest checks the callback name. buildParams collects the map, using
 * parseQuery to split the decoded query. toJsonObject, with escapeJs, turns the map into a
 * single-quoted JavaScript object literal. The finished call is run through WebView.loadUrl as a
 * javascript: URL.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 将公共请求参数及解码后的"param"参数，以callback回调的形式返回给H5页面
 */
public class GetInfoHandler extends BaseProtocolHandler {

    private static final String TAG = GetInfoHandler.class.getSimpleName();

    private static final String CALLBACK_KEY = "callback";


    @Override
    protected boolean checkParams(Map<String, String> paramsMap) {
        if (paramsMap.containsKey(CALLBACK_KEY) && !TextUtils.isEmpty(paramsMap.get(CALLBACK_KEY))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean handleRequest(Context context,
                                    Map<String, String> paramsMap,
                                    @Nullable String dataString,
                                    @Nullable WebView webView,
                                    boolean newTask,
                                    String url,
                                    Map<String, String> extParams,
                                    Map<String, String> sensorsParams) {
        if (webView == null) {
            return false;
        }

        String callback = paramsMap.get(CALLBACK_KEY);
        // The name is pasted unquoted into the script, so it has to match the inherited
        // CALLBACK_NAME_PATTERN; a mismatch rejects the request.
        if (callback == null || !callback.matches(CALLBACK_NAME_PATTERN)) {
            return false;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append(callback);
        sb.append("(");
        sb.append(buildParams(paramsMap));
        sb.append(")");
        webView.loadUrl(sb.toString());

        return true;
    }

    private String buildParams(Map<String, String> paramsMap) {
        Map<String, String> common = new HashMap<String, String>();

        try {
            if (paramsMap != null) {
                // Common parameters go in first, so a key that also appears in "param" replaces
                // the common value.
                common.putAll(ApiUtils.getCommonParams());

                if (!TextUtils.isEmpty(paramsMap.get("param"))) {
                    // "param" is URL-decoded here, and each value is decoded again in parseQuery.
                    // For example, "a%3D1%26b%3Dx%2520y" becomes "a=1&b=x%20y", which yields a="1"
                    // and b="x y".
                    Map<String, String> dynamic = parseQuery(URLDecoder.decode(paramsMap.get("param"), "utf-8"));
                    common.putAll(dynamic);
                }
            }
        } catch (UnsupportedEncodingException ex) {
            LogUtils.logError(TAG, ex.toString());
        } catch (IllegalArgumentException ex) {
            LogUtils.logError(TAG, ex.toString());
        }

        return toJsonObject((HashMap) common);
    }

    /**
     * When the text contains "?", extractQuery keeps only the part after the first "?" and before
     * any second one. It returns null when nothing follows the "?", and that gives an empty map.
     */
    private Map<String, String> parseQuery(String encodedQuery) {
        Map<String, String> params = new HashMap<String, String>();
        String query = encodedQuery;

        if (query.contains("?")) {
            query = extractQuery(query);
        }

        if (!TextUtils.isEmpty(query)) {
            try {
                if (query.contains("&")) {
                    String[] param_pairs = query.split("&");
                    for (String item : param_pairs) {
                        // The limit of 2 keeps any later "=" in the value, so "a=b=c" maps a to
                        // "b=c". A segment without "=" maps its key to "", and an empty segment
                        // such as the one in "a=1&&b=2" is skipped.
                        String[] pair_elements = item.split("=", 2);
                        if (pair_elements.length > 1) {
                            String decodedValue = URLDecoder.decode(pair_elements[1], "utf-8");
                            params.put(pair_elements[0], decodedValue);
                        } else if (!"".equals(pair_elements[0])) {
                            params.put(pair_elements[0], "");
                        }
                    }
                } else {
                    String[] pair_elements = query.split("=", 2);
                    if (pair_elements.length > 1) {
                        String decodedValue = URLDecoder.decode(pair_elements[1], "utf-8");
                        params.put(pair_elements[0], decodedValue);
                    } else if (!"".equals(pair_elements[0])) {
                        params.put(pair_elements[0], "");
                    }
                }
            } catch (UnsupportedEncodingException ex) {
                LogUtils.logError(TAG, ex.toString());
            } catch (IllegalArgumentException ex) {
                LogUtils.logError(TAG, ex.toString());
            }
        }
        return params;
    }

    /**
     * Emits entries in HashMap iteration order, each as 'key':'value', then cuts the comma after
     * the last one; a map holding a=1 becomes {'a':'1'}.
     */
    private String toJsonObject(HashMap hashMap) {
        String str = "{";
        for (Iterator it = (hashMap.entrySet()).iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();

            str = str + "'" + escapeJs(entry.getKey()) + "':";
            str = str + "'" + escapeJs(entry.getValue()) + "',";
        }
        str = str.substring(0, str.lastIndexOf(",")); //去除字符串末尾的','
        str = str + "}";

        return str;
    }

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                out.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String extractQuery(String url) {
        String urlCopy = url.trim();
        String[] result = urlCopy.split("[?]");
        return (result.length > 1 && result[1] != null) ? result[1] : null;
    }
}
