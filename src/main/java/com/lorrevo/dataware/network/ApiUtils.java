/*
 * Builds signed requests by merging the caller's parameters with a common set, adding an api_sign
 * MD5 signature over all of them and sending the result as a GET query or a form body. The
 * signature is computed over the same map that is then sent, so values must not change after
 * sign(). configure must run first, since the key, secret and both endpoint URLs come only from
 * it. Tokens and the timestamp are read again on every build, so a request rebuilt after a token
 * change is signed with the new values.
 */
package com.lorrevo.dataware.network;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 与网络请求相关的工具集合类
 * 主要用于通用参数和签名的封装
 */
public class ApiUtils {
    /**
     * These four are set only by configure and stay null until it runs.
     */
    private static String appKey;
    private static String appSecret;
    private static String getUrl;
    private static String postUrl;
    private static final MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Sent as session_token until setSessionToken replaces it; RequestFactory does this with the
     * token taken from the get() reply.
     */
    private static String sessionToken = "-";

    /**
     * configure only adds to this map, so keys from an earlier call stay unless the same key is
     * given again.
     */
    private static Map<String, String> extraParams = new HashMap<>();

    public static void configure(String key, String secret, String get, String post, Map<String, String> extra) {
        appKey = key;
        appSecret = secret;
        getUrl = get;
        postUrl = post;
        extraParams.putAll(extra);
    }

    // non-ASCII characters are stripped from the header value
    private static final String userAgent = String.format("Android %s; %s %s; rom %s; shop-client",
            Build.VERSION.RELEASE,
            Build.BRAND, Build.MODEL,
            Build.MANUFACTURER).replaceAll("[^\\x00-\\x7F]", "");

    /**
     * Headers already on the request are removed first, so anything added before this call is
     * lost.
     */
    public static void applyHeaders(Request request) {
        request.getHeaders().clear();
        request.headers("User-Agent", userAgent);
    }

    /**
     * Business params go in first and common params second, so on a key clash the common value
     * wins, the reverse of signParams and buildFormBody. Only the signed map forms the query; any
     * query already in url is not carried over.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        Map<String, String> signParams = new HashMap<>();

        // 将业务参数添加进来
        signParams.putAll(params);

        // 将基础参数添加进来
        signParams.putAll(commonParams());

        // 生成签名并置入
        String sign = sign(signParams);
        signParams.put("api_sign", sign);

        HttpUrl.Builder builder = new HttpUrl.Builder();
        Uri uri = Uri.parse(url);

        // getPort() is -1 when url names no port, and OkHttp's default for the scheme is used
        // instead, e.g. 443 for https. substring(1) drops the leading '/' because addPathSegments
        // takes bare segments, so url needs a path.
        builder.scheme(uri.getScheme())
                .host(uri.getHost())
                .port(uri.getPort() == -1 ? HttpUrl.defaultPort(uri.getScheme()) : uri.getPort())
                .addPathSegments(uri.getPath().substring(1));

        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build().toString();
    }

    /**
     * Returns the signed map for OkGo's own params() instead of an encoded body; business params
     * overwrite common ones.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> signParams = new HashMap<>();

        // 将基础参数添加进来
        signParams.putAll(commonParams());

        // 将业务参数添加进来
        signParams.putAll(params);

        // 生成签名并置入
        String sign = sign(signParams);
        signParams.put("api_sign", sign);

        return signParams;
    }

    public static RequestBody buildFormBody(Map<String, String> params) {
        Map<String, String> signParams = new HashMap<>();

        // 将基础参数添加进来
        signParams.putAll(commonParams());

        // 将业务参数添加进来
        signParams.putAll(params);

        // 生成签名并置入
        String sign = sign(signParams);
        signParams.put("api_sign", sign);

        // Values are non-null by now because sign() has already replaced nulls in this same map.
        // Every pair ends in '&', so the body carries a trailing '&'.
        StringBuffer postBuffer = new StringBuffer();

        for (Map.Entry entry : signParams.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            postBuffer.append(Uri.encode(key) + "=" + Uri.encode(value) + "&");
        }
        return RequestBody.create(mediaType, postBuffer.toString());
    }

    /**
     * Nulls are replaced in place, so the map that is later sent carries "" for those keys, which
     * is what was signed.
     */
    private static String sign(Map<String, String> signParams) {
        nullToEmpty(signParams);
        List<String> params = sortedKeys(signParams);
        return buildSignString(signParams, params);
    }

    public static void get(StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String url = buildUrl(getUrl, params);
        GetRequest request = OkGo.get(url);
        applyHeaders(request);
        request.execute(callback);
    }

    public static void setSessionToken(String session) {
        ApiUtils.sessionToken = session;
    }

    /**
     * Sends the stored refresh token with signed common params to postUrl; RequestFactory reads
     * the reply as AccessModel.
     */
    public static void postWithRefreshToken(StringCallback callback) {
        Map<String, String> inParams = new HashMap<>();
        inParams.putAll(commonParams());
        inParams.put("refresh_token", RuntimeCache.getRefreshToken());
        PostRequest request = (PostRequest) OkGo.post(postUrl).params(signParams(inParams));
        applyHeaders(request);
        request.execute(callback);
    }

    /**
     * Built anew per call, so each request gets the current tokens and a new millisecond
     * timestamp. extraParams can replace app_key, access_token, session_token, format and
     * timestamp, but not plat or the channels, which are put after it.
     */
    private static HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_key", appKey);

        String accessToken = RuntimeCache.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }

        params.put("session_token", sessionToken);
        params.put("format", "json");
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        params.putAll(extraParams);
        params.put("plat", "android");

        // channels are only sent within three hours of being recorded
        String ch = RuntimeCache.getAdChannel();
        // The window is 3*60*60*1000 = 10,800,000 ms: a channel recorded at time T is sent only
        // while now is before T + 10,800,000.
        if (!TextUtils.isEmpty(ch) && RuntimeCache.getAdChannelTime() > System.currentTimeMillis() - 3 * 60 * 60 * 1000) {
            params.put("ad_channel", ch);
        }

        String pos = RuntimeCache.getInnerChannel();
        if (!TextUtils.isEmpty(pos) && RuntimeCache.getInnerChannelTime() > System.currentTimeMillis() - 3 * 60 * 60 * 1000) {
            params.put("inner_channel", pos);
        }

        return params;
    }

    /**
     * A TreeMap orders the pairs case-sensitively, so 'Z' sorts before 'a'. For example, {b=2,
     * a=x} gives secret + "a=x&b=2" + key + secret, which is upper-cased and then hashed. The map
     * is never empty here because commonParams always adds entries, so removing the last '&' stays
     * in range.
     */
    private static String buildSignString(Map<String, String> params, List<String> keys) {
        Map<String, String> tree = new TreeMap<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            tree.put(param.getKey(), param.getValue());
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);

        String signString = appSecret + sb + appKey + appSecret;
        return md5Hex(signString.toUpperCase());
    }

    private static Map<String, String> nullToEmpty(Map<String, String> paramsMap) {
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }

        return paramsMap;
    }

    /**
     * Returns the 32 lowercase hex digits of the MD5 of data in the platform default charset, or
     * null if hashing throws.
     */
    private static String md5Hex(String data) {
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] buffer = data.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The mask keeps each nibble within 0-15 even for negative, sign-extended bytes.
                str[k++] = HEX_DIGITS[(byte0 >>> 4) & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List<String> sortedKeys(Map<String, String> paramsMap) {
        Set<String> keySet = paramsMap.keySet();
        String[] keys = new String[keySet.size()];
        keySet.toArray(keys);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        return Arrays.asList(keys);
    }
}
