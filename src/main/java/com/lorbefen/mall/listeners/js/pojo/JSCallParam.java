package com.lorbefen.mall.listeners.js.pojo;

import com.brilelia.lib.utils.JSONModel;

/**
 * Parameter of a command a page sends to the app: the names of the page's functions to call on
 * success and on failure.
 */
public class JSCallParam extends JSONModel {
    private String success_callback;
    private String failure_callback;

    public String getSuccess_callback() {
        return success_callback;
    }

    public void setSuccess_callback(String success_callback) {
        this.success_callback = success_callback;
    }

    public String getFailure_callback() {
        return failure_callback;
    }

    public void setFailure_callback(String failure_callback) {
        this.failure_callback = failure_callback;
    }
}
