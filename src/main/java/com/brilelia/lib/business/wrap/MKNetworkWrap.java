/*
 * Wraps MKNetwork calls so that a reply whose code reports an invalid session token or an invalid
 * access token triggers one refresh and one resend. request sends through send and then checks the
 * code of each successful reply. On a good refresh, the refresh listener stores the new token in
 * MKStorage, rewrites and re-signs the caller's params with replaceParam, and resends with send
 * directly. The resent reply therefore reaches the caller's listener unchecked and never starts a
 * second refresh. When a refresh fails or answers without SUCCESS, the caller gets the first reply
 * as it came.
 */
package com.brilelia.lib.business.wrap;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.session.MKSession;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.event.LoginRequestOvertime;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * MKNetwork with token recovery: an answer saying the session token (or the access token) is no
 * longer valid makes one refresh of that token and one retry of the call with the new one.
 */
public class MKNetworkWrap {

    /**
     * Created lazily by the synchronized getInstance; the class holds no other state.
     */
    private static MKNetworkWrap instance;

    private MKNetworkWrap() {
    }

    public static synchronized MKNetworkWrap getInstance() {
        if (instance == null) {
            instance = new MKNetworkWrap();
        }
        return instance;
    }

    public void get(String url, Map<String, String> params, MKNetwork.NetworkListener listener) {
        // A null params becomes a fresh empty map, because replaceParam writes into it on a retry.
        request(url, true, params == null ? new HashMap<String, String>() : params, listener);
    }

    public void post(String url, Map<String, String> params, MKNetwork.NetworkListener listener) {
        request(url, false, params == null ? new HashMap<String, String>() : params, listener);
    }

    /**
     * Passes straight to MKNetwork without the token check; used both for the first send and for
     * the single resend.
     */
    private void send(String url, boolean get, Map<String, String> params, MKNetwork.NetworkListener listener) {
        if (get) {
            MKNetwork.getInstance().get(url, params, listener);
        } else {
            MKNetwork.getInstance().post(url, params, listener);
        }
    }

    /**
     * listener is called directly, so it must be non-null. params is the caller's own map when one
     * was given, and a retry changes it in place: the new token and a new api_sign stay in it
     * after the call.
     */
    private void request(final String url, final boolean get, final Map<String, String> params,
                         final MKNetwork.NetworkListener listener) {
        send(url, get, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(final JSONObject responseObject) {
                // optString gives an empty string for a missing code, which matches neither
                // invalid-token code and falls through to a plain delivery.
                String code = responseObject.optString("code");
                if (MKResponseCode.SESSION_TOKEN_INVALID.equals(code)) {
                    refreshSessionToken(new MKNetwork.NetworkListener() {
                        @Override
                        public void onSuccess(JSONObject sessionObject) {
                            // The refresh reply is parsed into MKSessionResponse to read its code
                            // and its session.
                            MKSessionResponse sessionResponse = MKSessionResponse.parseModel(sessionObject.toString(), MKSessionResponse.class);
                            if (MKResponseCode.SUCCESS.equals(sessionResponse.getCode()) && sessionResponse.getData() != null) {
                                // The new session is stored before the resend, so it outlives this
                                // one call.
                                saveSessionInfo(sessionResponse.getData());
                                replaceParam(params, "session_token", sessionResponse.getData().getSession_token());
                                // send, not request: if the resend also answers with an invalid
                                // token, that reply is handed over as is instead of refreshing in
                                // a loop.
                                send(url, get, params, listener);
                            } else {
                                // The refresh answered but gave no usable session, so the caller
                                // sees the original invalid-token reply.
                                listener.onSuccess(responseObject);
                            }
                        }

                        @Override
                        public void onError() {
                            listener.onSuccess(responseObject);
                        }
                    });
                } else if (MKResponseCode.ACCESS_TOKEN_INVALID.equals(code)) {
                    refreshAccessToken(new MKNetwork.NetworkListener() {
                        @Override
                        public void onSuccess(JSONObject accessObject) {
                            String accessCode = accessObject.optString("code");
                            JSONObject data = accessObject.optJSONObject("data");
                            if (MKResponseCode.SUCCESS.equals(accessCode) && data != null) {
                                // Both new tokens are stored before the resend; refreshAccessToken
                                // reads them back from storage the next time it runs.
                                MKStorage.setStringValue("access_token", data.optString("access_token"));
                                MKStorage.setStringValue("refresh_token", data.optString("refresh_token"));
                                replaceParam(params, "access_token", data.optString("access_token"));
                                // Resent once through send, so its reply is delivered without
                                // another check.
                                send(url, get, params, listener);
                                return;
                            }
                            // Any other failing code leaves the stored tokens alone; only this
                            // code ends the login.
                            if (MKResponseCode.REFRESH_TOKEN_INVALID.equals(accessCode)) {
                                // The login is gone: the tokens are dropped and the app is told.
                                MKStorage.setStringValue("access_token", "");
                                MKStorage.setStringValue("refresh_token", "");
                                UIUtil.toast(BrileliaLib.CONTEXT, "登陆已失效，请重新登陆");
                                // selfCode is cleared along with the two tokens, and the
                                // LoginRequestOvertime event is posted only after all three
                                // stores.
                                MKStorage.setStringValue("selfCode", "");
                                EventBus.getDefault().post(new LoginRequestOvertime());
                            }
                            // Every outcome except a successful refresh ends here, with the caller
                            // getting the first reply and its invalid-token code.
                            listener.onSuccess(responseObject);
                        }

                        @Override
                        public void onError() {
                            listener.onSuccess(responseObject);
                        }
                    });
                } else {
                    listener.onSuccess(responseObject);
                }
            }

            @Override
            public void onError() {
                // Failures of the first call are not retried; only the two token codes lead to a
                // retry.
                listener.onError();
            }
        });
    }

    /**
     * Asks for a new session token with the common params.
     */
    public void refreshSessionToken(MKNetwork.NetworkListener listener) {
        // api_sign is computed last, over the common params already in the map.
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("api_sign", ApiUtils.getApiSign(params));
        // Sent straight through MKNetwork, so an invalid reply here cannot start another refresh.
        MKNetwork.getInstance().get(MKUrl.GET_SESSION_TOKEN, params, listener);
    }

    private void refreshAccessToken(MKNetwork.NetworkListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The stored tokens, or empty strings when none are kept, are put in the map before
        // getApiSign is called.
        params.put("refresh_token", MKStorage.getStringValue("refresh_token", ""));
        params.put("access_token", MKStorage.getStringValue("access_token", ""));
        params.put("api_sign", ApiUtils.getApiSign(params));
        // A POST, whereas the session refresh is a GET.
        MKNetwork.getInstance().post(MKUrl.REFRESH_ACCESS_TOKEN, params, listener);
    }

    /**
     * Keeps the session token for the next calls, and the mall's business info with it.
     */
    public void saveSessionInfo(MKSession session) {
        MKStorage.setStringValue("session_token", session.getSession_token());
        BizInfo bizInfo = session.getBiz_info();
        // MKStorage.setBizInfo also keeps the info in memory, so getBizInfo returns it without
        // parsing again.
        MKStorage.setBizInfo(bizInfo);
    }

    /**
     * Sets one param and signs the params again.
     */
    private void replaceParam(Map<String, String> params, String key, String value) {
        params.put(key, value);
        // The old api_sign is removed first so that it is not among the params handed to
        // getApiSign. For example, {a, session_token=old, api_sign=s1} becomes {a,
        // session_token=new}, is signed, and then gets its new api_sign.
        params.remove("api_sign");
        params.put("api_sign", ApiUtils.getApiSign(params));
    }

    /**
     * The answer of the session token call; its data is the session.
     */
    public static class MKSessionResponse extends MKBaseResponse<MKSession> {

        /**
         * Filled in only by parsing; the class has no setter.
         */
        private MKSession data;

        @Override
        public MKSession getData() {
            return data;
        }
    }
}
