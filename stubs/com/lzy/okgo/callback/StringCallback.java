// Stand-in for OkGo's StringCallback (com.lzy.okgo, not served): receives a request's text body on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        if (response != null && response.getException() != null) {
            Log.w("OkGo", String.valueOf(response.getException()));
        }
    }
}
