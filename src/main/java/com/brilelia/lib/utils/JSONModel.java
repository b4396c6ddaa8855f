/*
 * Base type for models that serialize themselves through JSONUtil, plus static helpers that read a
 * JSON response and hand it to JSONUtil for mapping into a class or a list. parseModel first
 * tidies the top-level "data" field: any value that is not a non-empty JSON object is removed
 * before mapping, so the target model sees no data instead of a mismatched type. Both helpers
 * return null when the input text is not a JSON object.
 */
package com.brilelia.lib.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据模型
 */
public class JSONModel {

    /**
     * Delegates serialization of this instance to JSONUtil.
     */
    public String toJsonString() {
        return JSONUtil.objectToJson(this);
    }

    public static <T> T parseModel(String json, Class<T> classzs) {
        JSONObject jsonObject = null;
        try {
            // Input that is not a JSON object ends the parse here with null rather than an
            // exception.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String dataString = null;
        try {
            // optString yields an empty string when "data" is absent, so dataString is never null
            // past this point.
            dataString = jsonObject.optString("data");
            // Parsed only as a probe: arrays, strings, numbers and the empty string all throw and
            // land in the catch.
            new JSONObject(dataString);
        } catch (Exception e) {
            try {
                // In org.json, putting null removes the key, so the mapped model gets no data
                // field.
                jsonObject.put("data", null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(dataString)) {
            dataString = dataString.trim();
            // Stripping all spaces lets "{ }" or "[ ]" match the empty checks below, e.g. "{ }"
            // becomes "{}".
            dataString = dataString.replace(" ", "");
            // An empty object passes the probe above, so it is removed here instead.
            if (TextUtils.equals("[]", dataString) || TextUtils.equals("{}", dataString)) {
                try {
                    jsonObject.put("data", null);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // The edited object is turned back into text for JSONUtil.
        return JSONUtil.parseModel(jsonObject.toString(), classzs);
    }

    public static <T> List<T> parseList(String json, TypeToken<List<T>> typeToken) {
        JSONObject jsonObject = null;
        try {
            // Same rule as parseModel: non-object input returns null.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String dataString = null;
        try {
            dataString = jsonObject.getString("data");
            new JSONObject(dataString);
        } catch (Exception e) {
            try {
                jsonObject.put("data", null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(dataString)) {
            dataString = dataString.trim();
            dataString = dataString.replace(" ", "");
            if (TextUtils.equals("[]", dataString) || TextUtils.equals("{}", dataString)) {
                try {
                    jsonObject.put("data", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return JSONUtil.parseModelList(json, typeToken);
    }

}
