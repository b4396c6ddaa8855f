/*
 * Holds a pending job's callback and outcome until delivery. setData or setError records the
 * result, and deliver then reports it, passing the tag and requestId in the callback's scheme and
 * method slots.
 */
package com.lorrevo.dataware.core;

public class DataJobItem {
    private DataCallback callback;
    private Class type;
    private Object result;
    private DataError error;
    private String tag;
    private int requestId;

    public DataJobItem(DataCallback callback, Class type) {
        this.callback = callback;
        this.type = type;
    }

    public DataJobItem(DataCallback callback, Class type, String tag, int requestId) {
        this(callback, type);
        this.tag = tag;
        this.requestId = requestId;
    }

    public void setData(String json) {
        if (type != null) {
            // With a target class, Gson parses the JSON into it; with no class, the raw string is
            // kept. If Gson returns null (for example, for the JSON text "null"), result stays
            // null.
            this.result = GsonHolder.getGson().fromJson(json, this.type);
        } else {
            this.result = json;
        }
    }

    public void setError(DataError error) {
        this.error = error;
    }

    public void deliver() {
        // A result takes precedence over an error if both were set; if neither was set, only
        // onFinish runs.
        if (result != null) {
            callback.onSuccess(tag, requestId, result);
        } else if (error != null) {
            callback.onError(tag, requestId, error);
        }

        callback.onFinish(tag, requestId);
    }
}
