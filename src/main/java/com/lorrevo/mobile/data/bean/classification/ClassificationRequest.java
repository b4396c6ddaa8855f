/*
 * Sends three GET requests and turns each JSON reply into a response bean for an
 * MKBusinessListener. Each method copies the common parameters, adds a signature computed over
 * them last, and sends the request through the shared MKNetworkWrap instance. The category and
 * brand calls parse the whole reply with parseModel and branch on its code. The operation call
 * walks the component array by hand and keeps only the ad entries. Transport failures reach the
 * listener as onError with no response, and bad codes reach it as onFail.
 */
package com.lorrevo.mobile.data.bean.classification;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.data.bean.grouppurchase.ComponentListBean;
import com.lorrevo.mobile.data.bean.grouppurchase.FormGroupRespons;
import com.lorrevo.mobile.data.bean.grouppurchase.ValueBean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:自定义-分类列表Request
 */
public class ClassificationRequest {


    /**
     * Loads operation components for ids 19 and passes only the ad ones on. The listener gets
     * onFail when code is not success or parsing throws.
     */
    public static void getClassificationTMSList(final MKBusinessListener listener){
        HashMap<String,String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("ids", "19");
        // The sign is computed from the map as it stands at this point, so it must come after
        // every other put; a parameter added later would not be covered by it.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.APP_GET_OPERATE_BY_CODE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject respons) {
                // Created before parsing so that every onFail path, the catch included, has an
                // object to pass. Its code and component list are never set on those paths.
                ClassificationTMSRespons response = new ClassificationTMSRespons();
                List<ComponentListBean> componentList = new ArrayList<ComponentListBean>();
                try {
                    String code = respons.getString("code");
                    if(MKResponseCode.SUCCESS.equals(code)){
                        // getJSONObject throws instead of returning null when data is absent, so
                        // that case ends in the catch, which calls onFail.
                        if(respons.getJSONObject("data")!=null){
                            JSONArray component = respons.getJSONObject("data").getJSONArray("component");
                            // An empty array goes to onFail, but a non-empty array with no ad
                            // entries still reaches onSuccess with an empty list; for example,
                            // types ad, banner, ad give a list of two.
                            if(component.length()>0){
                                for (int i = 0; i < component.length(); i++) {
                                    JSONObject object = component.getJSONObject(i);
                                    ComponentListBean componentListBean = new ComponentListBean();
                                    // getString throws when value_type is missing, which abandons
                                    // the whole list and ends in onFail rather than skipping only
                                    // that entry.
                                    componentListBean.setValueType(object.getString("value_type"));
                                    // 只保留广告类型的组件
                                    if(object.getString("value_type").equals("ad")){

                                        // The value object is turned back into a string and parsed
                                        // as a ValueBean; a missing value key on an ad entry
                                        // throws and fails the whole call.
                                        componentListBean.setValue(FormGroupRespons.parseModel(object.getJSONObject("value").toString(), ValueBean.class));
                                        componentList.add(componentListBean);
                                    }
                                }
                                // Set only after the loop finishes, so the listener never sees a
                                // partly built list.
                                response.setComponent(componentList);
                                listener.onSuccess(response);
                            }else {
                                listener.onFail(response);
                            }

                        }
                    }else {
                        listener.onFail(response);
                    }
                } catch (JSONException e) {
                    // The error is printed and reported to the listener through onFail.
                    e.printStackTrace();
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // A network-level failure is forwarded with no response object attached.
                listener.onError();
            }
        });
    }


    /**
     * 获取分类列表
     * @param listener
     */
    public static void getCatgoryList(final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.GET_ITEM_CATGORY_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject respons) {
                // The whole reply is parsed in one pass, and the branch below depends only on the
                // parsed bean's code.
                CatgoryListBean msg  = CatgoryListBean.parseModel(respons.toString(), CatgoryListBean.class);

                // A success code goes to onSuccess; any other code goes to onFail.
                if(TextUtils.equals(MKResponseCode.SUCCESS,msg.getCode())){
                    listener.onSuccess(msg);

                }else {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取品牌列表
     * @param listener
     */
    public static void getBrandList(final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.GET_BRAND_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject respons) {
                // Same flow as getCatgoryList; only the URL and the bean type differ.
                BrandListBean msg  = BrandListBean.parseModel(respons.toString(), BrandListBean.class);
                // As with the category list, a non-success code goes to onFail.
                if(TextUtils.equals(MKResponseCode.SUCCESS,msg.getCode())){
                    listener.onSuccess(msg);
                }else {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

}
