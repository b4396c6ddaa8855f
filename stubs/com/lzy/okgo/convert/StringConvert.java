// Stand-in for OkGo's StringConvert (com.lzy.okgo, not served): reads an okhttp3 response body as text.
package com.lzy.okgo.convert;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert {
    public String convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
