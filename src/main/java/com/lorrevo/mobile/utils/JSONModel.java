/*
 * Normalizes a response envelope before Gson deserialization: each parse method reads the text
 * with org.json, drops the "data" entry unless its text parses as a JSON object with content, and
 * then passes a string to JSONUtil. Input that is not a JSON object at the top level is logged and
 * yields null.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONModel {

    public static <T> T parseObject(String convertStr, Class<T> cls) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(convertStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String content = null;
        try {
            // getString throws when "data" is missing and otherwise turns the value into text.
            // Parsing that text as an object fails for arrays, scalars and null, so all of these
            // reach the catch, where put with a null value removes the key.
            content = jsonObject.getString("data");
            JSONObject jsonObject1 = new JSONObject(content);
        } catch (Exception e) {
            try {
                jsonObject.put("data", null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(content)) {
            // Example: data "{ }" parsed as an object above, but trimming and stripping spaces
            // gives "{}", so it is removed here too.
            String data = content.trim().replace(" ", "");
            if (TextUtils.equals("[]",data) || TextUtils.equals("{}", data)) {
                // 非标准的空数据
                try {
                    jsonObject.put("data", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        return JSONUtil.parseObject(jsonObject.toString(), cls);
    }

    public static <T> List<T> parseList(String convertStr, TypeToken<List<T>> typeToken){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(convertStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String content = null;
        try {
            content = jsonObject.getString("data");
            JSONObject jsonObject1 = new JSONObject(content);
        } catch (Exception e) {
            try {
                jsonObject.put("data", null);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(content)) {
            String data = content.trim().replace(" ", "");
            if (TextUtils.equals("[]",data) || TextUtils.equals("{}", data)) {
                // 非标准的空数据
                try {
                    jsonObject.put("data", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        return JSONUtil.parseList(convertStr, typeToken);
    }

    public String toJson(){
        // Gson serializes this instance's runtime class, so fields declared in subclasses are
        // included.
        return JSONUtil.toJson(this);
    }

}
