/*
 * Requests advertising and operation-position data from the server and reports the parsed reply to
 * a MKBusinessListener. Each method builds a HashMap from the ApiUtils common params plus its own
 * key and appends an api_sign computed over that map. It sends a GET, then chooses onSuccess or
 * onFail by the reply's code, with onError for network failures. The two code-based loaders share
 * one endpoint but differ in their checks, while requestOperationPosition uses another endpoint
 * keyed by ids. The string constants at the end are code values kept alongside these loaders.
 */
package com.lorrevo.mobile.business.op;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.data.bean.op.OperationPositionResponse;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类用来加载广告
 */
public class OperationPositionCenter {

    /**
     * 通过Code获取数据
     *
     * @param opCode
     * @param listener
     */
    public static void loadOperationPositionWithOpCode(final String opCode, final MKBusinessListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("code", opCode);
        // The sign is taken before api_sign is put, so it covers only the common params and code.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.ALADDIN_GET_DATA, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                OperationResponse opearationResponse = OperationResponse.parseModel(response.toString(), OperationResponse.class);
                // TextUtils.equals treats a null code as a mismatch, and a reply whose data is
                // null also fails here, so onSuccess always has data to stamp.
                if (Utils.isNotNull(opearationResponse) && TextUtils.equals(opearationResponse.getCode(), MKResponseCode.SUCCESS) && Utils.isNotNull(opearationResponse.getData())) {
                    // The requested code is written into data so that a listener serving several
                    // codes can tell which request this reply answers.
                    opearationResponse.getData().setOpCode(opCode);
                    listener.onSuccess(opearationResponse);
                } else {
                    listener.onFail(opearationResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取运营位广告
     *
     * @param code     标识
     * @param listener
     */
    public static void loadOperationPosition(String code, final MKBusinessListener listener) {

        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("code", code);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.ALADDIN_GET_DATA, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                OperationResponse apiBean = OperationResponse.parseModel(response.toString(), OperationResponse.class);
                // Unlike loadOperationPositionWithOpCode, this check lets a reply with null data
                // through as a success, and no code is stamped on it.
                if (Utils.isNotNull(apiBean) && Utils.isNotEmpty(apiBean.getCode()) && MKResponseCode.SUCCESS.equals(apiBean.getCode())) {
                    listener.onSuccess(apiBean);
                } else {
                    listener.onFail(apiBean);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });

    }

    /**
     * 按编码获取运营配置: the components of the operation positions with these ids.
     */
    public static void requestOperationPosition(String ids, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // ids is sent exactly as the caller gives it, as one string, with no null or empty check
        // before the request.
        params.put("ids", ids);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.APP_GET_OPERATE_BY_CODE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                OperationPositionResponse apiBean = OperationPositionResponse.parseModel(response.toString(), OperationPositionResponse.class);
                // A null code fails this check because SUCCESS is the receiver of equals; the
                // reply's data is not checked.
                if (Utils.isNotNull(apiBean) && MKResponseCode.SUCCESS.equals(apiBean.getCode())) {
                    listener.onSuccess(apiBean);
                } else {
                    listener.onFail(apiBean);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //开机图片
    public static final String startFullscreenImage = "start_fullscreen_image";
    public static final String startAlertImage = "start_alert_image";
    public static final String appFirstStartAlertImage = "app_first_start_alert_img";
    public static final String storeTopImage = "store_top_image";
    //分类轮播图
    public static final String categoryPageTopBanner = "CatgaryPage_top_banner";
    public static final String globalBuyerRegionFrHeader = "global_buyer_region_fr_header";
    public static final String globalBuyerRegionFrHeader2 = "global_buyer_region_fr_header2";
    public static final String userPageShareReward = "user_page_share_reward";
}
