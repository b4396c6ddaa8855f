/*
 * Sends signed API requests through OkGo and retries once after renewing credentials. A
 * session-expired code triggers a new session token from ApiUtils.get, and an access-token-expired
 * code triggers a token refresh through ApiUtils.postWithRefreshToken. The request is then
 * rebuilt, so it is signed again with the new token and timestamp, and its reply goes straight to
 * the caller, so a second expiry is not retried. executeBatch does the same for a zipped batch
 * whose replies JsonUtils.mergeResponses combines. If renewal fails, the caller receives the first
 * reply as a success.
 */
package com.lorrevo.dataware.network;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.lorrevo.dataware.SecureHookHolder;
import com.lorrevo.dataware.core.Constants;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataJobInfo;
import com.lorrevo.dataware.core.GsonHolder;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RequestFactory {
    /**
     * Transport failures go to callback.onError, and every server reply, including error codes and
     * failed renewals, goes to callback.onSuccess.
     */
    public void execute(final String url, final int method, final Map<String, String> params, final StringCallback callback) {
        Request request = createRequest(url, params, method);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                Log.d("dataware", url);
                String code = JsonUtils.getJsonField("code", response.body());
                // -1 marks a reply whose code is missing, unparseable or not all digits (a
                // negative code fails isDigitsOnly), and such replies pass through untouched. A
                // digit string beyond the int range makes Integer.valueOf throw.
                int codeInt = -1;
                if (code != null && !code.isEmpty() && TextUtils.isDigitsOnly(code)) {
                    codeInt = Integer.valueOf(code);
                }
                if (codeInt != -1){
                    if (codeInt == Constants.CODE_SESSION_EXPIRED) {
                        // session expired: fetch a new session token, then retry
                        ApiUtils.get(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> sessionResponse) {
                                SessionModel session = GsonHolder.getGson().fromJson(sessionResponse.body(), SessionModel.class);
                                if (session.code == Constants.CODE_SUCCESS) {
                                    ApiUtils.setSessionToken(session.data.sessionToken);
                                    // The request is recreated instead of re-executed because its
                                    // URL or body was signed with the old session token and
                                    // timestamp. The retry reports to callback directly and is not
                                    // checked for expiry again.
                                    Request request = createRequest(url, params, method);
                                    request.execute(callback);
                                } else {
                                    // Renewal failed, so the caller sees the original
                                    // expired-session reply, not the session reply.
                                    callback.onSuccess(response);
                                }
                            }

                            @Override
                            public void onError(Response<String> sessionResponse) {
                                super.onError(sessionResponse);
                                callback.onSuccess(response);
                            }
                        });
                    } else if (codeInt == Constants.CODE_ACCESS_TOKEN_EXPIRED) {
                        // access token expired: refresh it, then retry
                        ApiUtils.postWithRefreshToken(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> accessResponse) {
                                AccessModel accessModel = GsonHolder.getGson().fromJson(accessResponse.body(), AccessModel.class);
                                if (accessModel.code == Constants.CODE_SUCCESS) {
                                    // Both tokens are stored before rebuilding because
                                    // commonParams reads the access token from RuntimeCache while
                                    // signing again.
                                    RuntimeCache.saveAccessToken(accessModel.data.accessToken);
                                    RuntimeCache.saveRefreshToken(accessModel.data.refreshToken);
                                    Request request = createRequest(url, params, method);
                                    request.execute(callback);
                                } else {
                                    // A rejected refresh token clears both stored tokens, and the
                                    // app-level hook is told the session is no longer valid.
                                    if (accessModel.code == Constants.CODE_REFRESH_TOKEN_INVALID){
                                        RuntimeCache.saveAccessToken("");
                                        RuntimeCache.saveRefreshToken("");
                                        SecureHookHolder.getInstance().onSessionInvalid();
                                    }
                                    callback.onSuccess(response);
                                }
                            }

                            @Override
                            public void onError(Response<String> accessResponse) {
                                super.onError(accessResponse);
                                // A network failure during refresh is also reported as the
                                // original reply through onSuccess.
                                callback.onSuccess(response);
                            }
                        });
                    } else {
                        callback.onSuccess(response);
                    }
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError(response);
            }
        });
    }

    /**
     * The first buildObservables call fills tags, and every merge, retries included, reuses it.
     * zip emits replies in the list order of the observables, so tag i pairs with job i.
     */
    public void executeBatch(DataBatchJobInfo info, final Consumer<String> onSuccess, final Consumer<Throwable> onError) {
        final List<DataJobInfo> infos = info.getInfos();
        final boolean lenient = info.getLenient();
        final String[] tags = new String[infos.size()];
        // zip merges only after every request has emitted, and an error from any source ends the
        // zip in the onError consumer.
        Observable.zip(buildObservables(infos, tags), new Function<Object[], String>() {
            @Override
            public String apply(@NonNull Object[] jsons) throws Exception {
                return JsonUtils.mergeResponses(tags, lenient,  jsons);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull final String json) throws Exception {
                // The merged string is either the success envelope or the body of the reply that
                // stopped the merge. RxJava routes an exception thrown in this consumer, such as a
                // non-numeric code, to the error consumer below.
                int code = Integer.valueOf(JsonUtils.getJsonField("code", json));
                if (code == Constants.CODE_SESSION_EXPIRED) {
                    // session expired: fetch a new session token, then rerun the batch
                    ApiUtils.get(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            SessionModel session = GsonHolder.getGson().fromJson(response.body(), SessionModel.class);
                            if (session.code == Constants.CODE_SUCCESS) {
                                ApiUtils.setSessionToken(session.data.sessionToken);
                                // The batch is rebuilt with the new session token; null tags keeps
                                // the first call's tags. Its result goes straight to onSuccess and
                                // onError, so the rerun is not checked for expiry again.
                                Observable.zip(buildObservables(infos, null), new Function<Object[], String>() {
                                    @Override
                                    public String apply(@NonNull Object[] jsons) throws Exception {
                                        return JsonUtils.mergeResponses(tags, lenient, jsons);
                                    }
                                }).subscribe(onSuccess, onError);
                            } else {
                                try {
                                    // Renewal failed, so the first merged result goes to
                                    // onSuccess. Any exception it throws is only printed, because
                                    // this runs in an OkGo callback outside the Rx chain.
                                    onSuccess.accept(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            try {
                                onSuccess.accept(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (code == Constants.CODE_ACCESS_TOKEN_EXPIRED) {
                    // access token expired: refresh it, then rerun the batch
                    ApiUtils.postWithRefreshToken(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            AccessModel accessModel = GsonHolder.getGson().fromJson(response.body(), AccessModel.class);
                            if (accessModel.code == Constants.CODE_SUCCESS) {
                                RuntimeCache.saveAccessToken(accessModel.data.accessToken);
                                RuntimeCache.saveRefreshToken(accessModel.data.refreshToken);
                                Observable.zip(buildObservables(infos, null), new Function<Object[], String>() {
                                    @Override
                                    public String apply(@NonNull Object[] jsons) throws Exception {
                                        return JsonUtils.mergeResponses(tags, lenient, jsons);
                                    }
                                }).subscribe(onSuccess, onError);
                            } else {
                                // The tokens are cleared and the hook is called the same way as in
                                // execute.
                                if (accessModel.code == Constants.CODE_REFRESH_TOKEN_INVALID){
                                    RuntimeCache.saveAccessToken("");
                                    RuntimeCache.saveRefreshToken("");
                                    SecureHookHolder.getInstance().onSessionInvalid();
                                }
                                try {
                                    onSuccess.accept(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            try {
                                onSuccess.accept(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // With no token error, the merged result goes to onSuccess whether it reports
                    // success or not.
                    onSuccess.accept(json);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                onError.accept(throwable);
            }
        });
    }

    /**
     * GET signs params into the URL query, and POST sends them as a signed form body to the
     * unchanged url. Any other method value returns null with no headers applied.
     */
    private  <T extends Request> T createRequest(String url, Map<String, String> params, int method) {
        Request request = null;
        switch (method) {
            case Constants.METHOD_GET:
                String getUrl = ApiUtils.buildUrl(url, params);
                request = OkGo.get(getUrl);
                break;
            case Constants.METHOD_POST:
                RequestBody postBody = ApiUtils.buildFormBody(params);
                request = OkGo.post(url)
                        .upRequestBody(postBody);
                break;
        }
        if (request != null) {
            ApiUtils.applyHeaders(request);
        }

        return (T) request;
    }

    final List<Observable<Response<String>>> buildObservables(List<DataJobInfo> infos, String[] tags) {
        int i = 0;
        List<Observable<Response<String>>> observables = new ArrayList<>();
        for (DataJobInfo info : infos) {
            // Method 1 builds a signed GET and method 2 a signed POST form, each converted to a
            // String reply and adapted to an Observable; other values add no request. These
            // requests do not go through applyHeaders.
            if (info.getMethod() == 1) {
                String url = ApiUtils.buildUrl(info.getScheme(), bundleToMap(info.getParams()));
                GetRequest request = (GetRequest) OkGo.get(url)
                        .converter(new StringConvert());
                observables.add((Observable) request.adapt(new ObservableResponse<String>()));
            } else if (info.getMethod() == 2) {
                PostRequest request = (PostRequest) ((PostRequest) OkGo.post(info.getScheme())
                        .upRequestBody(
                                ApiUtils.buildFormBody(bundleToMap(info.getParams()))))
                        .converter(new StringConvert());
                observables.add((Observable) request.adapt(new ObservableResponse<String>()));
            }
            // i advances only when tags are being filled; retries pass null and skip this.
            if (tags != null) {
                tags[i] = info.getTag();
                i++;
            }
        }
        return observables;
    }

    /**
     * Bundle.getString returns null for values that are not strings, and those nulls become ""
     * when ApiUtils signs the map.
     */
    private Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.getString(key));
        }
        return params;
    }
}
