/*
 * Sends consignee requests to the server: list, add, update, delete and set default, with separate
 * LL endpoints for add and update. Every method follows one pattern: common parameters, then the
 * fields for that request, then an api_sign computed over all of those, then a GET or POST through
 * MKNetworkWrap. The reply JSON is parsed into a response model. The listener gets onSuccess when
 * its code equals the success code, onFail otherwise, and onError on a network failure.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.consignee.MKAddConsigneeResponse;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsigneeCenter {

    /**
     * Uses GET with only the common parameters. The reply is parsed into ConsigneeListResponse, so
     * callers read the list through its data.
     */
    public static void getConsigneeList(final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        // api_sign signs the map as it stands at this point, so it must be the last entry; a
        // parameter added after it would not be covered.
        params.put("api_sign", ApiUtils.getApiSign(params));

        // Nothing is returned from here, so results reach the caller only through the listener
        // once the request completes.
        MKNetworkWrap.getInstance().get(MKUrl.GET_CONSIGNEE_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ConsigneeListResponse consigneeListResponse = MKBaseResponse.parseModel(jsonObject.toString(), ConsigneeListResponse.class);

                if (MKResponseCode.SUCCESS.equals(consigneeListResponse.getCode())) {
                    listener.onSuccess(consigneeListResponse);
                } else {
                    listener.onFail(consigneeListResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public static void addConsignee(MKConsignee consignee, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        // The whole consignee object is sent as one JSON string under the consignee key, not as
        // separate fields.
        params.put("consignee", JSONUtil.objectToJson(consignee));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.ADD_CONSIGNEE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Add replies are parsed as MKAddConsigneeResponse. Update, delete and set default
                // use the plain MKBaseResponse.
                MKAddConsigneeResponse response = MKAddConsigneeResponse.parseModel(jsonObject.toString(), MKAddConsigneeResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Same parameters as addConsignee; only the endpoint differs.
     */
    public static void addConsigneeWithLL(MKConsignee consignee, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("consignee", JSONUtil.objectToJson(consignee));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.ADD_CONSIGNEE_WITH_LL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKAddConsigneeResponse response = MKAddConsigneeResponse.parseModel(jsonObject.toString(), MKAddConsigneeResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public static void deleteConsignee(String[] uidArr, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        JSONArray jsonArray = new JSONArray();
        // UIDs are sent as a JSON array in the given order, so {"a1", "b2"} becomes ["a1","b2"].
        // An empty array sends [], and a null array throws NullPointerException here before any
        // request is made.
        for (String uid : uidArr) {
            jsonArray.put(uid);
        }
        params.put("consignee_uid_list", jsonArray.toString());

        params.put("api_sign", ApiUtils.getApiSign(params));

        // Deletion uses POST, like every call here except the list request.
        MKNetworkWrap.getInstance().post(MKUrl.DELETE_CONSIGNEE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Sends the full consignee as JSON, in the same way as addConsignee, to the update endpoint.
     * Only the code of the reply decides which callback runs.
     */
    public static void updateConsignee(MKConsignee consignee, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("consignee", JSONUtil.objectToJson(consignee));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_CONSIGNEE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Same as updateConsignee except for the endpoint.
     */
    public static void updateConsigneeByLL(MKConsignee consignee, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("consignee", JSONUtil.objectToJson(consignee));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_CONSIGNEE_BY_LL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Sends one uid as a plain string under consignee_uid, not as a JSON array as deleteConsignee
     * does.
     */
    public static void setDefaultConsignee(String consigneeUid, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("consignee_uid", consigneeUid);

        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.DEFAULT_CONSIGNEE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

}
