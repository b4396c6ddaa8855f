/*
 * Models a push message with content, a content type and a raw data string, and derives an id
 * either from a set uuid or from the data's JSON. parseModule turns the same data string into a
 * model of a caller-chosen type through MKBaseObject.
 */
package com.lorrevo.mobile.data.bean.push;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.lorrevo.mobile.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePushBean implements Serializable {

    private String content;

    private String content_type;

    private String data;
    private String uuid = "";

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {

        // TextUtils.isEmpty treats null and "" alike, so a null uuid also falls through to the
        // payload.
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // Fall back to the "time" field of the push payload
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString gives "" when the key is absent. The JSON is parsed again on each call
                // and nothing is cached; for data {"time":"17"} and an empty uuid the result is
                // "17".
                return jsonObject.optString("time");
            } catch (JSONException e) {
                LogUtils.logError(BasePushBean.class.getSimpleName(), e.toString());
            }
        }
        return "";
    }

    /**
     * Stores into uuid, so a later getUuid returns this value ahead of the payload's time field.
     */
    public void setTime(String time) {
        this.uuid = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public <T> T parseModule(Class<T> clazz) {
        T model = null;
        // Null data yields null without calling the parser.
        if (data != null) {
            model = MKBaseObject.parseModel(data, clazz);
        }

        return model;
    }
}
