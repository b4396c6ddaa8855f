/*
 * Adds token refresh and retry on top of HttpEngine for signed API calls. get sends the params as
 * a query string and post sends them as a form body. Both go through request, which wraps the
 * caller's callback. When a reply carries the invalid-session or invalid-access-token code, the
 * wrapper fetches a new token and saves it in MKStorage. It then writes the token into the
 * caller's params map, re-signs the map and sends the same request once more. If the refresh
 * fails, the caller sees the original failure envelope. HttpEngine.init must already have run.
 */
package com.lorrevo.mobile.network;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.session.MKSession;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.event.LoginRequestOvertime;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.L;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.network.impl.StringRequest;
import com.lorrevo.network.impl.StringRequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpEngineWrap {

    private static HttpEngineWrap instance;

    private HttpEngineWrap() {
    }

    /**
     * Creates the instance lazily under a class lock, checking again inside the lock so two
     * threads cannot both construct one.
     */
    public static HttpEngineWrap getInstance() {
        if (instance == null) {
            synchronized (HttpEngineWrap.class) {
                if (instance == null) {
                    instance = new HttpEngineWrap();
                }
            }
        }
        return instance;
    }

    public <T>void get(String url,
                       Map<String, String> params,
                       Class<T> clazz,
                       HttpEngine.CallBack<T> callBack) {
        request(url, true, params, clazz, callBack);

    }

    public <T>void post(String url,
                        Map<String, String> params,
                        Class<T> clazz,
                        final HttpEngine.CallBack<T> callBack) {
        request(url, false, params, clazz, callBack);

    }

    /**
     * useSession picks the transport: true sends a GET and false a form-encoded POST. The retry
     * paths below pick the same way.
     */
    private <T> void request(
            final String url,
            final boolean useSession,
            final Map<String, String> params,
            final Class<T> clazz,
            final HttpEngine.CallBack<T> callBack) {
        HttpEngine.CallBack<T> callBack1 = new HttpEngine.CallBack<T>() {
            @Override
            public void onSuccess(T t) {
                if (callBack != null) {
                    callBack.onSuccess(t);
                }
            }

            @Override
            public void onFailure(final BaseBean baseBean) {
                // Only the session-token and access-token codes trigger a refresh; every other
                // failure code is passed straight to the caller.
                if (MKResponseCode.SESSION_TOKEN_INVALID.equals(baseBean.getCode())) {
                    refreshSession(new HttpEngine.CallBack<MKSession>() {
                        @Override
                        public void onSuccess(MKSession mkSession) {
                            //刷新保存Session
                            saveSession(mkSession);
                            //替换新的session_token
                            if (params != null) {
                                // The caller's map is changed in place, so a caller that reuses it
                                // sees the new token and signature. With null params, the retry
                                // carries no token at all.
                                replaceParam(params, "session_token", mkSession.getSession_token());
                            }
                            //重新调用
                            if (useSession) {
                                // The retry calls HttpEngine directly with the caller's callback
                                // rather than the wrapping one. A retry that fails again is
                                // therefore not refreshed a second time.
                                HttpEngine.getInstance().get(url, params == null ? new HashMap<String, String>() : params, clazz, callBack);
                            } else {
                                postForm(url, params, clazz, callBack);
                            }

                        }

                        @Override
                        public void onFailure(BaseBean sessionBean) {
                            // A failed refresh reports the original request's envelope, not the
                            // refresh reply.
                            if (callBack != null) {
                                callBack.onFailure(baseBean);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (callBack != null) {
                                callBack.onFailure(baseBean);
                            }
                        }
                    });
                }else if (MKResponseCode.ACCESS_TOKEN_INVALID.equals(baseBean.getCode())) {
                    refreshAccessToken(new HttpEngine.CallBack<MKUser>() {
                        @Override
                        public void onSuccess(MKUser mkUser) {
                            //刷新保存access_token 和 refresh_taken
                            saveAccessToken(mkUser.getAccess_token());
                            // Both tokens from the refresh reply overwrite the stored pair before
                            // the retry is sent.
                            saveRefreshToken(mkUser.getRefresh_token());
                            //替换新的access_token
                            if (params != null) {
                                replaceParam(params, "access_token", mkUser.getAccess_token());
                            }
                            //重新调用
                            if (useSession) {
                                HttpEngine.getInstance().get(url, params == null ? new HashMap<String, String>() : params, clazz, callBack);
                            } else {
                                postForm(url, params, clazz, callBack);
                            }
                        }

                        @Override
                        public void onFailure(BaseBean refreshBean) {
                            // Only when the refresh token is also rejected is the login cleared.
                            // Both tokens and "selfCode" become empty strings, a toast is shown
                            // and a LoginRequestOvertime event is posted. The caller still gets
                            // the original failure afterwards.
                            if (MKResponseCode.REFRESH_TOKEN_INVALID.equals(refreshBean.getCode())) {
                                saveAccessToken("");
                                saveRefreshToken("");
                                UIUtil.toast(BrileliaLib.CONTEXT, "登陆已失效，请重新登陆");
                                MKStorage.setStringValue("selfCode", "");
                                EventBus.getDefault().post(new LoginRequestOvertime());
                            }
                            if (callBack != null) {
                                callBack.onFailure(baseBean);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            if (callBack != null) {
                                callBack.onFailure(baseBean);
                            }
                        }
                    });
                }else {
                    if (callBack != null) {
                        callBack.onFailure(baseBean);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.onError(e);
                }
            }
        };

        // The first attempt uses the wrapping callback so token failures can be intercepted;
        // success and errors are forwarded unchanged.
        if (useSession) {
            HttpEngine.getInstance().get(url, params == null ? new HashMap<String, String>() : params, clazz, callBack1);
        } else {
            postForm(url, params, clazz, callBack1);
        }
    }

    /**
     * A form POST without the refresh logic. The encoded params go in an
     * application/x-www-form-urlencoded body, and the reply passes through HttpEngine.execute's
     * envelope handling.
     */
    final <T> void postForm(String url,
                      Map<String, String> params,
                      Class<T> clazz,
                      HttpEngine.CallBack<T> callBack) {
        StringRequest postRequest = new StringRequest(url, 1);
        postRequest.setRequestBody(new StringRequestBody("application/x-www-form-urlencoded; charset=UTF-8", buildFormBody(params)));
        HttpEngine.getInstance().execute(postRequest, clazz, callBack);

    }


    /**
     * Joins URL-encoded pairs as "k=v&…". A null or empty map gives "".
     */
    private String buildFormBody(Map<String, String> params) {
        if (params != null && params.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Unlike HttpEngine's query string, keys are encoded too, and URLEncoder turns a
                // space into "+". For example, {q: "a b", k: null} gives "q=a+b&k=null", in the
                // map's iteration order.
                sb.append(encodeFormValue(entry.getKey())).append("=").append(encodeFormValue(entry.getValue())).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * A null value becomes the text "null" through String.valueOf. If the encoder throws, the text
     * is returned unencoded.
     */
    private String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Copies the common params into a fresh map and signs it after the copy, so the signature
     * covers every common param. It calls HttpEngine directly, so a failing refresh is not itself
     * refreshed.
     */
    private void refreshSession(HttpEngine.CallBack<MKSession> callBack) {
        Map<String, String> newParams = new HashMap<>();
        newParams.putAll(ApiUtils.getCommonParams());
        newParams.put("api_sign", ApiUtils.getApiSign(newParams));
        HttpEngine.getInstance().get(MKUrl.GET_SESSION_TOKEN, newParams, MKSession.class, callBack);
    }

    /**
     * 保存当前session
     */
    public void saveSession(MKSession mkSession) {
        MKStorage.setStringValue("session_token", mkSession.getSession_token());
        BizInfo bizInfo = mkSession.getBiz_info();

        // Business info is logged only in debug builds and only when present, showing its
        // isMultiMall flag.
        if (L.isDebug && bizInfo != null) {
            L.i("商城标识----->>>", bizInfo.isMultiMall() ? "多店铺" : "单店铺");
        }

        MKStorage.setBizInfo(bizInfo);
    }

    private void saveAccessToken(String access_token) {
        MKStorage.setStringValue("access_token", access_token);
    }
    private void saveRefreshToken(String refresh_token) {
        MKStorage.setStringValue("refresh_token", refresh_token);
    }

    /**
     * params must not be null, which the callers check. The old "api_sign" is removed before
     * signing, so the new signature is computed over the map without the stale one. It is then
     * stored under the same key.
     */
    final void replaceParam(Map<String, String> params, String tag, String value) {
        if (params.containsKey(tag)) {
            params.remove(tag);
        }
        params.put(tag, value);
        params.remove("api_sign");
        params.put("api_sign", ApiUtils.getApiSign(params));
    }

    /**
     * Sends the stored refresh and access tokens, using empty strings when none is stored,
     * together with the common params, all signed. It uses HttpEngine.post, so the map goes out as
     * a JSON body rather than a form. Its failures reach the callback without another refresh.
     */
    private void refreshAccessToken(HttpEngine.CallBack<MKUser> callBack) {
        Map<String, String> newParams = new HashMap<>();
        newParams.putAll(ApiUtils.getCommonParams());
        newParams.put("refresh_token", MKStorage.getStringValue("refresh_token", ""));
        newParams.put("access_token", MKStorage.getStringValue("access_token", ""));
        newParams.put("api_sign", ApiUtils.getApiSign(newParams));
        HttpEngine.getInstance().post(MKUrl.REFRESH_ACCESS_TOKEN, newParams, MKUser.class, callBack);
    }

}
