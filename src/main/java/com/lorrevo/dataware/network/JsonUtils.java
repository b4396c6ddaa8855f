/*
 * Reads fields from JSON reply bodies and merges several replies into one envelope. mergeResponses
 * uses getJsonField to read the code and data of each body, and RequestFactory feeds it the zipped
 * results of a batch.
 */
package com.lorrevo.dataware.network;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lorrevo.dataware.core.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网络请求返回json时所用的工具类
 */
public class JsonUtils {

    /**
     * A dotted path walks nested objects: "data.user.id" takes data, then user, then reads id as a
     * string. A missing key or object yields "". An empty or null path returns the whole object
     * re-serialized, and unparseable JSON returns null.
     */
    public static String getJsonField(String path, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (path != null && !path.isEmpty()) {
                String[] paths = path.split("\\.");
                if (paths.length <= 1) {
                    return jsonObject.optString(path);
                } else {
                    for (int i = 0; i < paths.length - 1 && jsonObject != null; i++) {
                        jsonObject = jsonObject.optJSONObject(paths[i]);
                    }
                    return jsonObject == null ? "" : jsonObject.optString(paths[paths.length - 1]);
                }
            }


            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String mergeResponses(String[] tags, boolean lenient, Object... jsons) {
        boolean interrupted = false;
        StringBuilder stringBuilder = new StringBuilder();
        if (tags == null || tags.length != jsons.length) {
            throw new IllegalArgumentException("tags'length should be equal to jsons.length");
        }
        for (int i = 0, len = tags.length; i < len; i++) {
            Response response = (Response) jsons[i];
            String json = (String) response.body();
            Log.i("dataware", json);
            // A body without a numeric code makes Integer.valueOf throw NumberFormatException.
            int code = Integer.valueOf(getJsonField("code", json));
            if (code == Constants.CODE_SUCCESS) {
                String data = getJsonField("data", json);
                if (!TextUtils.isEmpty(data)) {
                    // Each success adds ,"tag":data. For example, tags {a,b} with data {"x":1} and
                    // [2] give ,"a":{"x":1},"b":[2], and the leading comma is removed below. In
                    // lenient mode other error codes add nothing.
                    stringBuilder
                            .append(",")
                            .append("\"" + tags[i] + "\":")
                            .append(data);
                }
            } else if (code == Constants.CODE_ACCESS_TOKEN_EXPIRED || code == Constants.CODE_SESSION_EXPIRED || !lenient) {
                // a token error, or any error when not lenient, replaces the merged result
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(json);
                interrupted = true;
                break;
            }
        }
        if (!interrupted) {
            // With no successes the builder is empty, delete does nothing and the result has an
            // empty data object.
            stringBuilder.delete(0, 1);
            stringBuilder.append("}}");
            stringBuilder.insert(0, "{\"code\":10000,\"msg\":\"success\",\"data\":{");
        }
        return stringBuilder.toString();
    }
}
