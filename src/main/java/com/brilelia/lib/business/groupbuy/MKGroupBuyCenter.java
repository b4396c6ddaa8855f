/*
 * Issues signed GET requests for group buying. One method pages through the current user's group
 * buys, optionally filtered by status. Two overloads fetch a group buy's status, with or without a
 * specific group uid. Each builds its parameters on top of the common ones and adds the signature
 * key last. It then maps the parsed reply to onSuccess or onFail, and a transport failure to
 * onError, on the given listener.
 */
package com.brilelia.lib.business.groupbuy;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class MKGroupBuyCenter {

    /**
     * 获取用户的团购列表
     * @param status
     * @param offset
     * @param count
     * @param listener
     */
    public static void getMyGroupBuyList(int status, int offset, int count, final MKBusinessListener listener){
        // A negative offset, a non-positive count or a null listener returns without sending
        // anything or calling back; for example offset 0 with count 20 passes, while count 0 stops
        // here.
        if(offset < 0 || count <= 0 || listener == null){
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // Status 0 means no filter: the key is left out, so it is neither sent nor signed.
        if(status != 0) {
            params.put("status", String.valueOf(status));
        }
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.MY_GROUP_BUY, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // The reply is parsed into the list response before its code is checked, so onFail
                // receives the parsed model rather than raw JSON.
                MKMyGroupBuyListResp resp = MKMyGroupBuyListResp.parseModel(response.toString(), MKMyGroupBuyListResp.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public static void requestJoinGroup() {

    }

    /**
     * 获取团购状态
     * @param formGroupPropertyUid
     * @param formGroupUid
     * @param skuUid
     * @param listener
     */
    public static void refreshGroupBuyState(String formGroupPropertyUid, String formGroupUid, String skuUid, final MKBusinessListener listener){
        // The map returned by getCommonParams is filled directly, and the three ids are put
        // unchecked, so a null id is stored as a null value.
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("form_group_property_uid",formGroupPropertyUid);
        params.put("form_group_uid",formGroupUid);
        params.put("sku_uid",skuUid);
        // Signing happens before api_sign exists in the map, so the signature covers the common
        // parameters and the three ids.
        params.put("api_sign",ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.FROM_GROUP_STATUS,params,new MKNetwork.NetworkListener(){

            @Override
            public void onSuccess(JSONObject response) {
                // A success code delivers the parsed state response to onSuccess; any other code
                // still hands that parsed response to onFail.
                MKGroupBuyStatesResp resp = MKGroupBuyStatesResp.parseModel(response.toString(),MKGroupBuyStatesResp.class);
                if(MKResponseCode.SUCCESS.equals(resp.getCode())){
                    listener.onSuccess(resp);
                }else{
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }


    /**
     * 获取团购状态
     * @param formGroupPropertyUid
     * @param skuUid
     * @param listener
     */
    public static void refreshGroupBuyState(String formGroupPropertyUid, String skuUid, final MKBusinessListener listener){
        // Same request as the three-id overload without form_group_uid; besides the common
        // parameters it carries only the property uid and the SKU uid.
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("form_group_property_uid",formGroupPropertyUid);
        params.put("sku_uid",skuUid);
        params.put("api_sign",ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.FROM_GROUP_STATUS,params,new MKNetwork.NetworkListener(){

            @Override
            public void onSuccess(JSONObject response) {
                MKGroupBuyStatesResp resp = MKGroupBuyStatesResp.parseModel(response.toString(),MKGroupBuyStatesResp.class);
                if(MKResponseCode.SUCCESS.equals(resp.getCode())){
                    listener.onSuccess(resp);
                }else{
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

}
