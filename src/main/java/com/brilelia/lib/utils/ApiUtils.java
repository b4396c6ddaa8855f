package com.brilelia.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.foundation.device.MKDevice;
import com.brilelia.lib.foundation.storage.MKStorage;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The params every call carries, and the api_sign that covers them.
 */
public class ApiUtils {

    /**
     * The common params of a signed-in user: the no-login ones plus the access token.
     */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = getCommonNologinParams();
        String accessToken = MKStorage.getStringValue("access_token", "");
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("access_token", accessToken);
        }
        return params;
    }

    public static HashMap<String, String> getCommonNologinParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app_key", SdkConfig.self().getApp_key());
        params.put("session_token", MKStorage.getStringValue("session_token", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("format", "json");
        params.put("plat", "android");
        params.put("version", SdkConfig.self().getVersion());
        params.put("server_version", BrileliaLib.getInstance().getServerVersion());
        params.put("device_id", MKDevice.getDeviceId());
        params.put("app_channel", SdkConfig.self().getChannelId());
        return params;
    }

    /**
     * The common params of the log host, signed.
     */
    public static HashMap<String, String> getCommonParamsLog(Context context) {
        HashMap<String, String> params = getCommonParams();
        params.put("api_sign", getApiSign(params));
        return params;
    }

    /**
     * md5 over app_pwd + the params as "key=value" joined by '&' in key order + app_key + app_pwd,
     * upper-cased first; a null value counts as "".
     */
    public static String getApiSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String appKey = SdkConfig.self().getApp_key();
        String appPwd = SdkConfig.self().getApp_pwd();
        String signString = appPwd + sb + appKey + appPwd;
        return MD5(signString.toUpperCase()).toLowerCase();
    }

    /**
     * A password as the server keeps it: md5 of the configured prefix + password + suffix; no
     * password (null, as a phone bind sends) stays null.
     */
    public static String md5Encrypt(String password) {
        if (password == null) {
            return null;
        }
        String prefix = SdkConfig.self().getPsw_encrypt_prefix();
        String suffix = SdkConfig.self().getPsw_encrypt_suffix();
        return MD5((prefix == null ? "" : prefix) + password + (suffix == null ? "" : suffix)).toLowerCase();
    }

    /**
     * Upper-case hex md5 of the UTF-8 bytes.
     */
    public static String MD5(String data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                str[k++] = hexDigits[(b >>> 4) & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
