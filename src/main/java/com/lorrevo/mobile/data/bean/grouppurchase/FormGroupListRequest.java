/*
 * Fetches group purchase data through two signed GET calls and turns each reply into a response
 * bean for an MKBusinessListener. Each static method builds a NetworkListener, then assembles the
 * common params, signs them and sends the request. The listener later calls onSuccess with the
 * bean, onFail when the reply code or body is not usable, and onError when the network layer
 * reports an error. getFormGroupTMSList walks the component array by hand, while getFormGroupList
 * hands the whole reply to FormGroupListRespons.parseModel.
 */
package com.lorrevo.mobile.data.bean.grouppurchase;

import com.google.gson.reflect.TypeToken;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormGroupListRequest {

    public static void getFormGroupTMSList(final MKBusinessListener businessListener) {

        MKNetwork.NetworkListener networkListener = new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Created before parsing so that onFail always receives an object; its component
                // list stays null on every failure path.
                FormGroupRespons respons = new FormGroupRespons();
                List<ComponentListBean> componentListBeen = new ArrayList<>();
                try {
                    String code = jsonObject.getString("code");
                    // getJSONObject throws JSONException instead of returning null when data is
                    // missing or not an object, so that case reaches the catch block and ends in
                    // onFail.
                    if (MKResponseCode.SUCCESS.equals(code) && null != jsonObject.getJSONObject("data")) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("component");
                        // An empty component array counts as a failure, not as a success with an
                        // empty list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An element that lacks valueType or has a value of the wrong
                                // shape throws, which aborts the whole loop, so no partial list is
                                // delivered.
                                JSONObject object = jsonArray.getJSONObject(i);
                                ComponentListBean bean = new ComponentListBean();
                                bean.setValueType(object.getString("valueType"));
                                // Only known component types are kept; others are skipped
                                if (object.getString("valueType").equals("image_banner")) {
                                    bean.setValueList(JSONUtil.parseModelList(object.getJSONArray("value").toString(), new TypeToken<List<ValueItemBean>>() {
                                    }));
                                    componentListBeen.add(bean);
                                } else if (object.getString("valueType").equals("image")) {
                                    bean.setValue(FormGroupRespons.parseModel(object.getJSONObject("value").toString(), ValueBean.class));
                                    componentListBeen.add(bean);
                                } else if (object.getString("valueType").equals("groupItemsList")) {
                                    // Here value is an object, and the item array sits one level
                                    // down under groupItemList.
                                    bean.setItemList(JSONUtil.parseModelList(object.getJSONObject("value").getJSONArray("groupItemList").toString(), new TypeToken<List<ValueCommodityBean>>() {
                                    }));
                                    componentListBeen.add(bean);
                                }
                            }
                            respons.setComponentListBean(componentListBeen);
                            businessListener.onSuccess(respons);
                        } else {
                            businessListener.onFail(respons);
                        }
                    } else {
                        businessListener.onFail(respons);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    businessListener.onFail(respons);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        };


        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // The signature is computed over every entry already in the map, so it must be the last
        // entry added; a param put after this line would be sent unsigned.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.GROUP_INDEX_GET, params, networkListener);
    }

    /**
     * 获取所有拼团项目
     */
    public static void getFormGroupList(int offset, int count, final MKBusinessListener mkBusinessListener) {
        MKNetwork.NetworkListener networkListener = new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The whole reply, code and data together, is mapped onto FormGroupListRespons in
                // one step.
                FormGroupListRespons respons = FormGroupListRespons.parseModel(jsonObject.toString(), FormGroupListRespons.class);
                if(MKResponseCode.SUCCESS.equals(respons.getCode())) {
                    mkBusinessListener.onSuccess(respons);
                } else {
                    mkBusinessListener.onFail(respons);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        };

        HashMap<String, String> params = new HashMap<>();

        params.putAll(ApiUtils.getCommonParams());

        // asc and order_by are always sent as "1"; only offset and count depend on the caller.
        params.put("asc", String.valueOf(1));
        params.put("order_by", String.valueOf(1));
        // For offset 20 and count 10 the map gets the strings "20" and "10", added before signing
        // so that the signature covers them.
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.FIGHT_GROUP_PURCHASE, params, networkListener);
    }
}
