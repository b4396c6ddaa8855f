/*
 * Static request methods for the brand sale screens. Each builds a parameter map with BaseBusiness
 * helpers, adds its own query keys, signs the map, sends a GET through MKNetworkWrap and parses
 * the JSON reply into a typed api bean. The parsed bean goes to the caller's MKBusinessListener
 * through dispatchResult, whatever its response code, and a network failure goes through
 * dispatchError. getBrandHome adds a second pass that turns each component's raw value into a
 * typed bean.
 */
package com.lorrevo.mobile.business.topic;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.topic.BrandDetailApiBean;
import com.lorrevo.mobile.data.bean.topic.BrandGoodsApiBean;
import com.lorrevo.mobile.data.bean.topic.TopicBeanFactory;
import com.lorrevo.mobile.data.bean.topic.TopicHomeApiBean;
import com.lorrevo.mobile.data.bean.topic.TopicHomeComponent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class TopicBusiness extends BaseBusiness {
    /**
     * 品牌专场首页数据
     * @param businessListener
     */
    public static void getBrandHome(final MKBusinessListener businessListener) {
        // Brand home adds no keys of its own; it sends only what buildParams supplies.
        Map<String, String> params = buildParams();
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.BRAND_HOME, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject stringObjectMap) {
                TopicHomeApiBean topicHomeApiBean = TopicHomeApiBean.parseModel(stringObjectMap.toString(), TopicHomeApiBean.class);
                if (MKResponseCode.SUCCESS.equals(topicHomeApiBean.getCode())) {
                    // The component value field depends on its value type, so the raw
                    // data.component array is read again from the original JSON rather than taken
                    // from the parsed bean.
                    JSONArray valueJsonArray = stringObjectMap.optJSONObject("data").optJSONArray("component");
                    // The loop is bounded by the parsed list, and index i pairs each raw entry
                    // with its bean. This relies on the raw array having the same order and at
                    // least the same length.
                    for (int i = 0; i < topicHomeApiBean.getData().getComponent().size(); i++) {
                        JSONObject component = valueJsonArray.optJSONObject(i);
                        TopicHomeComponent componentBean = topicHomeApiBean.getData().getComponent().get(i);
                        // getValueType selects the bean class TopicBeanFactory builds, and the raw
                        // value is passed to it as its string form, so a component whose value is
                        // a JSON object is parsed a second time into that class.
                        componentBean.setValue(TopicBeanFactory.createBean(componentBean.getValueType(), component.opt("value").toString()));
                    }
                    dispatchResult(topicHomeApiBean, businessListener);
                } else {
                    // Replies with other codes are dispatched too, with their components left
                    // unconverted, so the listener sees the server's code and must check it
                    // itself.
                    dispatchResult(topicHomeApiBean, businessListener);
                }
            }

            @Override
            public void onError() {
            	// Network failures reach the listener only through dispatchError, with no bean.
            	dispatchError(businessListener);
            }
        });
    }

    /**
     * 获取品牌商品列表
     * @param brandId
     * @param stockCode
     * @param tradeType
     * @param offset
     * @param count
     * @param businessListener
     */
    public static void getBrandGoodsList(String brandId, String stockCode, String tradeType, int offset, int count, final MKBusinessListener businessListener) {
        // buildParams takes alternating keys and values, so offset 20 and count 10 are sent as the
        // strings "20" and "10" next to brand_id.
        Map<String, String> params = buildParams("brand_id", brandId, "offset", String.valueOf(offset), "count", String.valueOf(count));
        // Optional keys are left out when null or empty rather than sent blank, and they are added
        // before signing so the signature covers them.
        if (!TextUtils.isEmpty(stockCode)) {
            params.put("stock_code", stockCode);
        }
        if (!TextUtils.isEmpty(tradeType)) {
            params.put("trade_type", tradeType);
        }
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.BRAND_GOODS_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject stringObjectMap) {
                BrandGoodsApiBean brandGoodsApiBean = BrandGoodsApiBean.parseModel(stringObjectMap.toString(), BrandGoodsApiBean.class);
                // The bean is passed on without a code check; the listener decides what a
                // non-success code means.
                dispatchResult(brandGoodsApiBean, businessListener);
            }

            @Override
            public void onError() {
                dispatchError(businessListener);
            }
        });

    }

    /**
     * 获取品牌信息
     * @param brandId
     * @param stockCode
     * @param tradeType
     * @param businessListener
     */
    public static void getBrandInfo(String brandId, String stockCode, String tradeType, final MKBusinessListener businessListener) {
        // Only brand_id is required here; stock_code and trade_type follow the same optional rule
        // as in the goods list.
        Map<String, String> params = buildParams("brand_id", brandId);
        if (!TextUtils.isEmpty(stockCode)) {
            params.put("stock_code", stockCode);
        }
        if (!TextUtils.isEmpty(tradeType)) {
            params.put("trade_type", tradeType);
        }
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.GET_BRAND_INFO, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject stringObjectMap) {
                BrandDetailApiBean brandDetailApiBean = BrandDetailApiBean.parseModel(stringObjectMap.toString(), BrandDetailApiBean.class);
                // As with the goods list, the bean goes to the listener unchecked.
                dispatchResult(brandDetailApiBean, businessListener);
            }

            @Override
            public void onError() {
            	dispatchError(businessListener);
            }
        });
    }
}
