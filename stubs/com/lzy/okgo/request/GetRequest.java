// Stand-in for OkGo's GetRequest (com.lzy.okgo, not served): a GET of the given URL.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest extends Request {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder requestBuilder() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
