// Stand-in for OkGo's PostRequest (com.lzy.okgo, not served): a POST of a given body or of form params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest extends Request {
    private final Map<String, String> params = new LinkedHashMap<>();
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostRequest upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * A body given by upRequestBody wins over the form params.
     */
    @Override
    protected okhttp3.Request.Builder requestBuilder() {
        RequestBody body = requestBody;
        if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
