package com.lorrevo.mobile.business.clipboardcheck;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.clipboardcheck.ClipBoardCheckApiBean;
import com.lorrevo.mobile.data.bean.clipboardcheck.SignalApiBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * Clipboard and code-string lookups. Each request adds the common unsigned params first, then
 * signs the map.
 */
public class ClipBoardCheck extends BaseBusiness {
    /**
     * 剪切板校验
     * @param wsKey 剪切板中的 ws_key
     * @param listener 结果回调
     */
    public static void checkClipboard(String wsKey, final MKBusinessListener listener) {
        Map<String, String> params = buildParams("ws_key",wsKey);
        unsignedParams(params);
        signParams(params);
        MKNetworkWrap.getInstance().get(MKUrl.CHECK_CLIPBOARD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ClipBoardCheckApiBean apiBean = ClipBoardCheckApiBean.parseModel(jsonObject.toString(), ClipBoardCheckApiBean.class);
                // Overwrites the parsed content with the raw data.content JSONObject from the
                // response, so listeners get the untouched JSON. This expects both "data" and its
                // parsed bean to be present, and is skipped when either is missing.
                JSONObject data = jsonObject.optJSONObject("data");
                if (apiBean != null && apiBean.getData() != null && data != null) {
                    apiBean.getData().setContent(data.optJSONObject("content"));
                }
                dispatchResult(apiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * 解析码串
     * @param code 码串
     * @param listener 结果回调
     */
    public static void translateSignal(String code, final MKBusinessListener listener) {
        Map<String, String> params = buildParams("code",code);
        unsignedParams(params);
        signParams(params);
        MKNetworkWrap.getInstance().get(MKUrl.TRANSLATE_SIGNAL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Unlike checkClipboard, the parsed bean is passed on as is.
                SignalApiBean apiBean = SignalApiBean.parseModel(jsonObject.toString(), SignalApiBean.class);
                dispatchResult(apiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }
}
